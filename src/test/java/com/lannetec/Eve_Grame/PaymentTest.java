/*
 * Tests payments for orders and for membership. It checks both the API answers and the rows
 * PaymentRepository stores. A gateway order is made with paymentOrder, and signature builds the
 * value sent back for an order id paired with a payment id. complete-order and mark-is-member must
 * refuse a bad signature, short stock or a short amount. A refused attempt must store no order. A
 * bad order signature leaves a FAILED payment row, and the other refusals leave none.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;
import com.lannetec.Eve_Grame.entities.Payment;
import com.lannetec.Eve_Grame.entities.enums.TransactionStatus;
import com.lannetec.Eve_Grame.repositories.PaymentRepository;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class PaymentTest extends ApiTest {

    @Autowired
    private PaymentRepository payments;

    /**
     * Fails the test through orElseThrow when no payment row has this transaction id.
     */
    private Payment payment(String transactionId) {
        return payments.findByTransactionId(transactionId).orElseThrow();
    }

    private boolean isMember(String token) throws Exception {
        // Membership is read from the user object inside the profile.
        return json(get("/user/profile"), token, null).get("user").get("isMember").asBoolean();
    }

    @Test
    void createOrderReturnsTheGatewayOrderInPaise() throws Exception {
        // The amount goes in the path in rupees and comes back in paise: 499.5 × 100 = 49950.
        JsonNode order = json(post("/user/create-order/499.5"), newUser(uniqueEmail("buyer")), null);
        assertThat(order.get("amount").asLong()).isEqualTo(49950);
        assertThat(order.get("currency").asText()).isEqualTo("INR");
    }

    @Test
    void paidOrderIsStoredAndShownToBuyerAndInventory() throws Exception {
        String inventory = newInventoryUser();
        String slug = addProduct(inventory, "Runner" + System.nanoTime(), 1000, 5);
        String token = newUser(uniqueEmail("buyer"));
        // The gateway order is 2000, two units at 1000, and its id becomes the transaction id of
        // the payment row.
        String id = paymentOrder(token, 2000);

        // The signature pairs the gateway order id with a payment id built from it. The request
        // asks for 2 units and claims 2000.
        JsonNode order = json(post("/user/complete-order"), token, orderRequest(id, signature(id, "pay_" + id), slug, 2, 2000));
        String orderId = order.get("orderId").asText();
        assertThat(orderId).startsWith("ORD-");
        assertThat(order.get("orderStatus").asText()).isEqualTo("ORDERED");
        assertThat(order.get("paymentStatus").asText()).isEqualTo("PAID");
        assertThat(order.get("amount").asDouble()).isEqualTo(2000.0);
        assertThat(order.get("address").asText()).isEqualTo("1 Main Street");
        // Expected delivery is ten days after the current date.
        assertThat(order.get("expectedDeliveryDate").asText()).isEqualTo(LocalDate.now().plusDays(10).toString());
        assertThat(order.get("orderItems").get(0).get("product").get("slug").asText()).isEqualTo(slug);
        assertThat(order.get("orderItems").get(0).get("quantity").asInt()).isEqualTo(2);
        // The order's payment row is found by the gateway order id and is COMPLETED for the full
        // amount.
        assertThat(payment(id).getTransactionStatus()).isEqualTo(TransactionStatus.COMPLETED);
        assertThat(payment(id).getAmount()).isEqualTo(2000.0);

        // containsExactly holds because this buyer is new and has placed just this order.
        assertThat(json(get("/user/myOrder"), token, null).findValuesAsText("orderId")).containsExactly(orderId);
        assertThat(json(get("/inventory/new-order"), inventory, null).findValuesAsText("orderId")).contains(orderId);
    }

    @Test
    void wrongSignatureShortStockOrUnderpaymentIsRefused() throws Exception {
        String slug = addProduct(newInventoryUser(), "Scarce" + System.nanoTime(), 1000, 2);
        String token = newUser(uniqueEmail("buyer"));

        String forged = "order_" + System.nanoTime();
        // This signature is built over pay_other rather than the pay_-prefixed id used in
        // successful requests, so it is refused. The attempt is still recorded as a FAILED payment
        // under the order id.
        refused(post("/user/complete-order"), token, orderRequest(forged, signature(forged, "pay_other"), slug, 1, 1000));
        assertThat(payment(forged).getTransactionStatus()).isEqualTo(TransactionStatus.FAILED);

        String tooMany = "order_" + System.nanoTime();
        // Three units against a stock of two are refused, and no payment row is written.
        refused(post("/user/complete-order"), token, orderRequest(tooMany, signature(tooMany, "pay_" + tooMany), slug, 3, 3000));
        assertThat(payments.findByTransactionId(tooMany)).isEmpty();

        // The gateway order is for 1 while the product costs 1000. The request is refused both
        // when it claims 1000 and when it claims 1, and neither leaves a payment or an order.
        String underpaid = paymentOrder(token, 1);
        refused(post("/user/complete-order"), token, orderRequest(underpaid, signature(underpaid, "pay_" + underpaid), slug, 1, 1000));
        refused(post("/user/complete-order"), token, orderRequest(underpaid, signature(underpaid, "pay_" + underpaid), slug, 1, 1));
        assertThat(payments.findByTransactionId(underpaid)).isEmpty();
        assertThat(json(get("/user/myOrder"), token, null)).isEmpty();

        String paymentId = "pay_" + System.nanoTime();
        // The forged signature is refused for membership. The next attempt has a matching
        // signature but a gateway order of only 1, and is refused too. Afterwards the user is not
        // a member and no row exists under the payment id.
        refused(put("/user/mark-is-member"), token,
                Map.of("paymentOrderId", forged, "paymentId", paymentId, "signature", signature(forged, "pay_other")));
        String small = paymentOrder(token, 1);
        refused(put("/user/mark-is-member"), token, Map.of("paymentOrderId", small, "paymentId", paymentId, "signature", signature(small, paymentId)));
        assertThat(isMember(token)).isFalse();
        assertThat(payments.findByTransactionId(paymentId)).isEmpty();
    }

    @Test
    void validMembershipPaymentMakesTheUserAMember() throws Exception {
        String token = newUser(uniqueEmail("member"));
        String id = paymentOrder(token, 499);
        String paymentId = "pay_" + System.nanoTime();
        // A 499 gateway order with a matching signature succeeds. The membership row is keyed by
        // the payment id, whereas order payments are keyed by the gateway order id.
        assertThat(call(put("/user/mark-is-member"), token,
                Map.of("paymentOrderId", id, "paymentId", paymentId, "signature", signature(id, paymentId)), 200))
                .isEqualTo("Now you are the member");
        assertThat(isMember(token)).isTrue();
        assertThat(payment(paymentId).getTransactionStatus()).isEqualTo(TransactionStatus.COMPLETED);
        assertThat(payment(paymentId).getAmount()).isEqualTo(499.0);
    }
}
