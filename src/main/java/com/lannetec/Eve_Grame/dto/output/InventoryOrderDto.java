/*
 * Order view for inventory staff. It repeats Order's fields but gives nested records as DTOs,
 * leaves out the numeric database id, and shows the buyer through UserProfileForInventoryDto
 * instead of the User entity.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.dto.PaymentDto;
import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.PaymentStatus;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InventoryOrderDto {
    private String orderId;
    private Double amount;
    private String address;
    private PaymentStatus paymentStatus;
    private OrderStatus orderStatus;
    private PaymentDto payment;
    private List<OrderItemDto> orderItems;
    private LocalDate expectedDeliveryDate;
    private ShippingDetailsDto shippingDetails;
    private RejectionDetailsDto rejectDetails;
    private CancellationDetailsDto cancellationDetails;
    /**
     * Buyer's name, gender, mobile, address and picture only; the email, password and roles of
     * User stay out of this view.
     */
    private UserProfileForInventoryDto user;
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;
    /**
     * Remains null until the order is delivered, since only its field in Order feeds it.
     */
    private LocalDateTime deliveredAt;
}
