/*
 * Input holder for placing an order, with Lombok generating accessors, equality and both
 * constructors.
 */
package com.lannetec.Eve_Grame.dto.input;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderRequestDto {
    private Double amount;

    private String address;

    /**
     * Each item names a product by slug, with quantity and size.
     */
    private List<OrderRequestOrderItemDto> orderItems;

    private LocalDate expectedDeliveryDate;
}
