/*
 * Base class for the HTTP tests. Each subclass test sends requests to the full application through
 * MockMvc and reads mail from a mail server's HTTP API on port 8089. The helpers build on each
 * other, from call and json up to verifyEmail, newUser, newInventoryUser and placeOrder, so a test
 * can get a logged-in user, a stocked product or a paid order in one line. The payment key secret
 * set here must equal the one that signature hard-codes.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.entities.enums.Role;
import com.lannetec.Eve_Grame.repositories.UserRepository;

import jakarta.servlet.ServletException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Drives the program through its HTTP routes against PostgreSQL, GreenMail and the stand-ins that
 * stubs/start.sh starts.
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestPropertySource(properties = {"jwt.secretKey=tests-only-jwt-secret-0123456789abcdef", "payment.gateway.key-secret=test_secret"})
public abstract class ApiTest {

    // One shared mapper writes request bodies and reads both response JSON and mail JSON.
    protected static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected UserRepository userRepository;

    /** Sends the request, with a token when one is given, expects the status and returns the body. */
    protected String call(MockHttpServletRequestBuilder request, String token, Object body, int status) throws Exception {
        // A different status fails the test through andExpect before the body is read.
        return mvc.perform(prepare(request, token, body)).andExpect(status().is(status)).andReturn().getResponse().getContentAsString();
    }

    // Changes the given builder in place. A null token sends no Authorization header, and a null
    // body sends no content at all.
    private static MockHttpServletRequestBuilder prepare(MockHttpServletRequestBuilder request, String token, Object body) throws Exception {
        if (token != null) request.header("Authorization", "Bearer " + token);
        if (body != null) request.contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body));
        return request;
    }

    /** Expects an error status, or an exception that the server answers with 500. */
    protected void refused(MockHttpServletRequestBuilder request, String token, Object body) throws Exception {
        try {
            // Only the lower bound is checked, so 400, 401, 403 and 404 all pass.
            assertThat(mvc.perform(prepare(request, token, body)).andReturn().getResponse().getStatus()).isGreaterThanOrEqualTo(400);
        } catch (ServletException e) {
            // MockMvc rethrows an exception that no handler turned into a response, wrapped in
            // ServletException, instead of giving a status.
            assertThat(e).hasRootCauseInstanceOf(RuntimeException.class);
        }
    }

    protected JsonNode json(MockHttpServletRequestBuilder request, String token, Object body) throws Exception {
        return JSON.readTree(call(request, token, body, 200));
    }

    protected static String uniqueEmail(String name) {
        return name + System.nanoTime() + "@example.com";
    }

    /** The HTML of the newest mail that GreenMail holds for the address. */
    protected static String lastMail(String email) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://localhost:8089/api/user/" + email + "/messages/")).build(), HttpResponse.BodyHandlers.ofString());
        JsonNode messages = JSON.readTree(response.body());
        // The newest mail is last in the array. When there is no mail the result is "", and otpIn
        // then returns null.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).get("mimeMessage").asText();
    }

    protected static String otpIn(String mail) {
        // Takes the first six-digit number in bold, the form in which OtpServiceImpl writes the
        // code.
        Matcher matcher = Pattern.compile("<strong>(\\d{6})</strong>").matcher(mail);
        return matcher.find() ? matcher.group(1) : null;
    }

    protected void verifyEmail(String email, String type) throws Exception {
        // The mail must already be stored when send-otp returns, because it is read right after.
        call(post("/email/send-otp"), null, Map.of("email", email, "verificationType", type), 200);
        call(post("/email/verify-otp"), null, Map.of("email", email, "otp", otpIn(lastMail(email))), 200);
    }

    protected String login(String email, String password) throws Exception {
        // Only the access token is returned; the refresh token in the same reply is dropped.
        return json(post("/auth/login"), null, Map.of("email", email, "password", password)).get("accessToken").asText();
    }

    /** Signs a new USER up through OTP verification and returns its access token. */
    protected String newUser(String email) throws Exception {
        verifyEmail(email, "EMAIL_VERIFICATION");
        // All users share the password "secret1", which later logins rely on.
        call(post("/auth/signup"), null, Map.of("email", email, "password", "secret1",
                "profile", Map.of("firstName", "Ann", "lastName", "Lee", "mobile", "9000000000", "gender", "FEMALE")), 200);
        return login(email, "secret1");
    }

    /** A user that an operator has given the INVENTORY role, as README says. */
    protected String newInventoryUser() throws Exception {
        String email = uniqueEmail("stock");
        newUser(email);
        User user = userRepository.findByEmail(email).orElseThrow();
        // The roles are written directly through the repository, with no route involved, and a new
        // login follows.
        user.setRoles(List.of(Role.USER, Role.INVENTORY));
        userRepository.save(user);
        return login(email, "secret1");
    }

    protected String addProduct(String inventoryToken, String title, double price, int quantity) throws Exception {
        // MRP is always price plus 100, and the product comes in sizes 8 and 9 under
        // shoes/running, which the catalogue tests filter on.
        Map<String, Object> product = Map.of("title", title, "description", "Made for " + title, "mrp", price + 100,
                "price", price, "quantity", quantity, "discount", 10, "image", List.of("a.png"),
                "category", "shoes", "subCategory", "running", "sizes", List.of("8", "9"));
        return json(post("/inventory/add-product"), inventoryToken, product).get("slug").asText();
    }

    protected static String signature(String orderId, String paymentId) throws Exception {
        // This must match verifyPayment: the same secret as payment.gateway.key-secret above, the
        // same "orderId|paymentId" input and lowercase hex.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("test_secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8)));
    }

    protected static Map<String, Object> orderRequest(String paymentOrderId, String signature, String slug, int quantity, double amount) {
        // The payment id is always "pay_" plus the order id, the same value that placeOrder signs,
        // and every item is ordered in size 8.
        return Map.of("paymentOrderId", paymentOrderId, "paymentId", "pay_" + paymentOrderId, "signature", signature,
                "orderRequestDto", Map.of("amount", amount, "address", "1 Main Street",
                        "orderItems", List.of(Map.of("slug", slug, "quantity", quantity, "size", "8"))));
    }

    /** The id of a new payment order of the gateway stand-in for the amount. */
    protected String paymentOrder(String token, double amount) throws Exception {
        return json(post("/user/create-order/" + amount), token, null).get("id").asText();
    }

    /** Pays for the product at its price and places the order through /user/complete-order; returns its order id. */
    protected String placeOrder(String token, String slug, int quantity) throws Exception {
        // The amount is price times quantity as read from the public product route, for example
        // 500 × 3 = 1500.0. It is used both for the payment order and for the order request.
        double amount = json(get("/p/" + slug), null, null).get("price").asDouble() * quantity;
        String paymentOrderId = paymentOrder(token, amount);
        return json(post("/user/complete-order"), token,
                orderRequest(paymentOrderId, signature(paymentOrderId, "pay_" + paymentOrderId), slug, quantity, amount))
                .get("orderId").asText();
    }
}
