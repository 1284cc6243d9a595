/*
 * Gathers one order's data: its id, amount, payment and order status, address, nested shipping,
 * return, rejection and cancellation details, item list and creation time.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.PaymentStatus;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NewUserOrderDto {

    /**
     * Lombok still names the accessors getOrderId and setOrderId for this capitalised field.
     */
    private String OrderId;
    private Double amount;
    private PaymentStatus paymentStatus;
    private OrderStatus orderStatus;
    private String address;
    private ShippingDetailsDto shippingDetails;
    private ReturnDetailsDto returnDetails;
    private RejectionDetailsDto rejectDetails;
    private CancellationDetailsDto cancellationDetails;
    private List<OrderItemDto> orderItems;
    private LocalDateTime createdAt;
}
