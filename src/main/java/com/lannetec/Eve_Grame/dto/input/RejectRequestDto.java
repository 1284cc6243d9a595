/*
 * Pairs an order id with a reason string, both with Lombok-generated accessors.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RejectRequestDto {
    private String orderId;
    private String Reason;
}
