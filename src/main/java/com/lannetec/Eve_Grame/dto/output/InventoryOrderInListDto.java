package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;

import java.time.LocalDateTime;

/**
 * Carries no Lombok annotations, so only the implicit no-arg constructor exists and no accessors.
 */
public class InventoryOrderInListDto {
    private String orderId;
    private LocalDateTime createdAt;
    private OrderStatus orderStatus;
}
