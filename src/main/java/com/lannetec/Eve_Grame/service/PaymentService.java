package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Payment;

public interface PaymentService {

    Payment createPayment(Payment payment);
    Payment updatePayment(Payment payment);
    Payment getPaymentById(Long id);
    Payment getPaymentByTransactionId(String razorpayPaymentId);
    /**
     * The parameters go signature, order id, payment id. All three are Strings, so swapping them
     * still compiles.
     */
    boolean verifyPayment(String signature, String orderId, String paymentId);

    String createPaymentOrder(Double amount) ;

    /**
     * The amount of the gateway's payment order, in paise as the gateway keeps it.
     */
    long getPaymentOrderAmount(String orderId);
}
