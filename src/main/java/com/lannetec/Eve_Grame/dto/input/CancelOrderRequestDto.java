/*
 * Input holder for cancelling an order: its id and the stated reason.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CancelOrderRequestDto {
    private String orderId;
    private String reasonOfCancellation;
}
