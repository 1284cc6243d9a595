/*
 * Holds three strings for a payment: a payment order id, a payment id and a signature.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PaymentRequestDto {
    private String paymentOrderId;
    private String paymentId;
    private String signature;
}
