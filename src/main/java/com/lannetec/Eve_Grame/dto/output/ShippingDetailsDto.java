/*
 * Carries shipment tracking output: URL, id, expected delivery date and otp, with Lombok accessors
 * and constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShippingDetailsDto {
    private String trackingURL;
    private String trackingId;
    /**
     * A calendar date only, with no time of day or zone.
     */
    private LocalDate expectedDeliveryDate;
    private String otp;
}
