/*
 * Stores Payment rows and talks to the payment gateway at payment.gateway.base-url.
 * createPaymentOrder opens an order there, getPaymentOrderAmount reads an order's amount back, and
 * verifyPayment checks the signature returned for an order and payment. The key id and secret
 * authenticate each gateway call with HTTP Basic, and the secret alone keys the HMAC.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Payment;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.PaymentRepository;
import com.lannetec.Eve_Grame.service.PaymentService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

/**
 * Payment rows, and orders and signatures of the payment gateway, whose address and keys are settings.
 */
@Service
@RequiredArgsConstructor
public class PaymentServiceImpl implements PaymentService {

    private final PaymentRepository paymentRepository;

    @Value("${payment.gateway.base-url}")
    private String gatewayBaseUrl;

    @Value("${payment.gateway.key-id}")
    private String keyId;

    @Value("${payment.gateway.key-secret}")
    private String keySecret;

    /**
     * Stored in its own transaction, so a failed payment is kept when the order that it was for is refused.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public Payment createPayment(Payment payment) {
        return paymentRepository.save(payment);
    }

    @Override
    public Payment updatePayment(Payment payment) {
        // This is the same save as createPayment, but it runs in the caller's transaction if there
        // is one.
        return paymentRepository.save(payment);
    }

    @Override
    public Payment getPaymentById(Long id) {
        // An unknown id throws ResourceNotFoundException instead of returning null.
        return paymentRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Payment is not found with id " + id));
    }

    @Override
    public Payment getPaymentByTransactionId(String razorpayPaymentId) {
        return paymentRepository.findByTransactionId(razorpayPaymentId).orElseThrow(
                () -> new ResourceNotFoundException("Payment is not found with transaction id " + razorpayPaymentId));
    }

    @Override
    public boolean verifyPayment(String signature, String orderId, String paymentId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The expected signature is HMAC-SHA256 over "orderId|paymentId" in lowercase hex, so
            // an uppercase signature does not match.
            String expected = HexFormat.of().formatHex(mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8)));
            // A null signature is rejected. MessageDigest.isEqual takes the same time no matter
            // where the bytes first differ.
            return signature != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    signature.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // This is reached only when HmacSHA256 or the key cannot be used on this platform,
            // which is a setup failure rather than a bad payment.
            throw new IllegalStateException("Payment signature could not be computed", e);
        }
    }

    @Override
    public String createPaymentOrder(Double amount) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBasicAuth(keyId, keySecret);
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The amount is sent in hundredths, rounded, so 499.99 becomes 49999 and 249.5 becomes
        // 24950; a null amount fails when unboxed. The current time in milliseconds makes the
        // receipt unique.
        Map<String, Object> order = Map.of(
                "amount", Math.round(amount * 100),
                "currency", "INR",
                "receipt", "rcpt_" + System.currentTimeMillis());
        // The gateway's JSON reply is returned as an unparsed string.
        return new RestTemplate().postForObject(gatewayBaseUrl + "/orders", new HttpEntity<>(order, headers), String.class);
    }

    @Override
    public long getPaymentOrderAmount(String orderId) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBasicAuth(keyId, keySecret);
        Map<?, ?> order = new RestTemplate().exchange(gatewayBaseUrl + "/orders/{id}", HttpMethod.GET,
                new HttpEntity<>(headers), Map.class, orderId).getBody();
        // The amount comes back in the same hundredths that createPaymentOrder sent, and it must
        // be a JSON number.
        return ((Number) order.get("amount")).longValue();
    }
}
