/*
 * Input holder for marking an order shipped: tracking and courier details, an otp value, receiver
 * contact and package weight.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MarkedShippedDto {
    private String orderId;
    private String trackingURL;
    private String otp;
    private String receiverName;
    private String receiverPhone;
    private String courierService;
    private String trackingId;
    /**
     * Boxed, so it may be null.
     */
    private Double packageWeight;
}
