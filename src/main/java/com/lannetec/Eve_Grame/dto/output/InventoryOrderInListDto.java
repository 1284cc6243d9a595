/*
 * Lombok generates accessors, equals, hashCode, toString and both constructors; the all-args
 * constructor takes orderId, createdAt and orderStatus in that order.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One order in the back office's paged list.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InventoryOrderInListDto {
    private String orderId;
    private LocalDateTime createdAt;
    private OrderStatus orderStatus;
}
