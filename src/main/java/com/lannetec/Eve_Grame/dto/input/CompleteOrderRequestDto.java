/*
 * Input holder pairing an order request with a payment order id, payment id and signature.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompleteOrderRequestDto {
    private OrderRequestDto orderRequestDto;
    private String paymentOrderId;
    private String paymentId;
    private String signature;
}
