/*
 * Checks the account routes end to end: OTP-gated signup and password reset, login and its route
 * permissions, refresh and logout, and the contact mail. Each test makes its own e-mail with
 * uniqueEmail, so tests never share users.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class AuthTest extends ApiTest {

    /**
     * This is the same signup body that newUser sends.
     */
    private static Map<String, Object> signUp(String email) {
        return Map.of("email", email, "password", "secret1",
                "profile", Map.of("firstName", "Ann", "lastName", "Lee", "mobile", "9000000000", "gender", "FEMALE"));
    }

    /**
     * Keeps the whole login reply, which holds the refresh token and id that login drops.
     */
    private JsonNode loginResponse(String email, String password) throws Exception {
        return json(post("/auth/login"), null, Map.of("email", email, "password", password));
    }

    @Test
    void signUpThroughMailedOtpThenLoginOpensOwnRoutesOnly() throws Exception {
        String email = uniqueEmail("ann");
        call(post("/email/send-otp"), null, Map.of("email", email, "verificationType", "EMAIL_VERIFICATION"), 200);
        call(post("/email/verify-otp"), null, Map.of("email", email, "otp", otpIn(lastMail(email))), 200);
        JsonNode user = json(post("/auth/signup"), null, signUp(email));
        assertThat(user.get("email").asText()).isEqualTo(email);
        assertThat(user.get("roles").get(0).asText()).isEqualTo("USER");
        String token = login(email, "secret1");

        JsonNode profile = json(get("/user/profile"), token, null);
        assertThat(profile.get("user").get("email").asText()).isEqualTo(email);
        assertThat(profile.get("name").asText()).isEqualTo("Ann Lee");
        // No token and a token that is not a JWT both answer 401, while a valid USER token on an
        // inventory route answers 403.
        call(get("/user/profile"), null, null, 401);
        call(get("/user/profile"), "not-a-token", null, 401);
        call(get("/inventory/orders"), token, null, 403);
    }

    @Test
    void wrongOtpUnverifiedSignupAndWrongPasswordAreRefused() throws Exception {
        String email = uniqueEmail("eve");
        // Signup is refused before any OTP has been sent.
        refused(post("/auth/signup"), null, signUp(email));
        call(post("/email/send-otp"), null, Map.of("email", email, "verificationType", "EMAIL_VERIFICATION"), 200);
        String otp = otpIn(lastMail(email));
        // The wrong code is chosen so that it never equals the mailed one, even when the mailed
        // code is "000000".
        refused(post("/email/verify-otp"), null, Map.of("email", email, "otp", otp.equals("000000") ? "111111" : "000000"));
        refused(post("/auth/signup"), null, signUp(email));
        // The refused signup left no user row behind.
        assertThat(userRepository.findByEmail(email)).isEmpty();

        // The wrong try did not clear the code, so the right one still works afterwards.
        call(post("/email/verify-otp"), null, Map.of("email", email, "otp", otp), 200);
        call(post("/auth/signup"), null, signUp(email), 200);
        // The code was cleared on success, so verifying it again is refused.
        refused(post("/email/verify-otp"), null, Map.of("email", email, "otp", otp));
        refused(post("/auth/login"), null, Map.of("email", email, "password", "secret2"));
        refused(post("/auth/login"), null, Map.of("email", uniqueEmail("nobody"), "password", "secret1"));
    }

    @Test
    void refreshGivesNewAccessTokenUntilLogoutEndsAllSessions() throws Exception {
        String email = uniqueEmail("ray");
        String access = newUser(email);
        // newUser already logged in once, and these two logins add further sessions with their own
        // refresh tokens.
        JsonNode first = loginResponse(email, "secret1");
        String otherRefresh = loginResponse(email, "secret1").get("refreshToken").asText();
        String refresh = first.get("refreshToken").asText();

        JsonNode refreshed = json(post("/auth/refresh?refreshToken=" + refresh), null, null);
        assertThat(refreshed.get("id").asLong()).isEqualTo(first.get("id").asLong());
        assertThat(json(get("/user/profile"), refreshed.get("accessToken").asText(), null).get("user").get("email").asText())
                .isEqualTo(email);
        refused(post("/auth/refresh?refreshToken=not-a-token"), null, null);

        // Logging out with newUser's access token removes every session of the user, so both
        // refresh tokens fail afterwards.
        call(post("/auth/logout"), access, null, 200);
        refused(post("/auth/refresh?refreshToken=" + refresh), null, null);
        refused(post("/auth/refresh?refreshToken=" + otherRefresh), null, null);
    }

    @Test
    void forgottenPasswordIsReplacedOnlyAfterItsOtpIsVerified() throws Exception {
        String email = uniqueEmail("fay");
        newUser(email);
        Map<String, String> reset = Map.of("email", email, "newPassword", "secret2");
        // This is refused because signup already consumed the verification.
        refused(post("/auth/forget-password"), null, reset);

        verifyEmail(email, "FORGET_PASSWORD");
        assertThat(lastMail(email)).contains("reset your EveGrame password");
        call(post("/auth/forget-password"), null, reset, 200);
        assertThat(login(email, "secret2")).isNotBlank();
        // Only the new password works afterwards.
        refused(post("/auth/login"), null, Map.of("email", email, "password", "secret1"));
        // A second reset needs a new OTP, and an unknown e-mail is refused as well.
        refused(post("/auth/forget-password"), null, Map.of("email", email, "newPassword", "secret3"));
        refused(post("/auth/forget-password"), null, Map.of("email", uniqueEmail("nobody"), "newPassword", "secret3"));
    }

    @Test
    void contactMessageIsMailedToTheShop() throws Exception {
        // The time makes the text unique, so the newest mail at the shop address is this message.
        // The address below must equal the app.contact-email setting.
        String text = "Where is parcel " + System.nanoTime();
        call(post("/email/contact"), null, Map.of("name", "Bo", "email", "bo@example.com", "message", text), 200);
        assertThat(lastMail("contact@evegrame.local")).contains(text, "bo@example.com", "Message from Bo");
    }
}
