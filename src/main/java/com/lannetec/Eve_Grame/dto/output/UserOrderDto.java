/*
 * Carries an order's amount, payment and order status enums, address, tracking fields, line items
 * and expected delivery date as one Lombok data object.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.PaymentStatus;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserOrderDto {
    /**
     * Lombok derives getOrderId and setOrderId from this capitalised field name.
     */
    private String OrderId;
    private Double amount;
    private PaymentStatus paymentStatus;
    private OrderStatus orderStatus;
    private String address;
    private String trackingURL;
    private String trackingId;
    private String rejectionReason;
    private List<OrderItemDto> orderItems;
    private LocalDate expectedDeliveryDate;

}
