/*
 * Identifies an order by its public orderId string, not the numeric database id, and gives its new
 * status.
 */
package com.lannetec.Eve_Grame.dto.input;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateOrderStatusDto {
    private String orderId;
    private OrderStatus orderStatus;
}
