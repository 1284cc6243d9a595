/*
 * Entity for a placed order, stored in table orders because ORDER is a reserved SQL word. It links
 * to the buyer, the payment, the line items and the optional shipping, rejection and cancellation
 * records. Order and payment status are saved as enum names, and creation time is stamped on
 * insert.
 */
package com.lannetec.Eve_Grame.entities;

import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.PaymentStatus;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "orders")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class Order {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Public order reference, kept apart from the generated numeric id; the order DTOs and status
     * updates identify orders by this string.
     */
    private String orderId;

    @ManyToOne
    private User user;

    private String address;

    private Double amount;

    @OneToOne
    private Payment payment;

    /**
     * Saved as the constant's name, so reordering the enum does not change the meaning of existing
     * rows.
     */
    @Enumerated(EnumType.STRING)
    private OrderStatus orderStatus;

    @Enumerated(EnumType.STRING)
    private PaymentStatus paymentStatus;

    /**
     * A one-way one-to-many link with no join column, so JPA keeps it in a join table between
     * orders and the item rows.
     */
    @OneToMany
    private List<OrderItem> orderItems;

    private LocalDate expectedDeliveryDate;

    @OneToOne
    private ShippingDetails shippingDetails;

    @OneToOne
    private RejectionDetails rejectDetails;

    @OneToOne
    private CancellationDetails cancellationDetails;

    /**
     * Hibernate fills this once on insert. updatedAt and deliveredAt have no such annotation and
     * stay null unless set.
     */
    @CreationTimestamp
    private LocalDateTime createdAt;

    private LocalDateTime updatedAt;

    private LocalDateTime deliveredAt;
}
