/*
 * Entity recording one payment: the amount, an external transaction id, the transaction status
 * saved as an enum name, and the time of insert.
 */
package com.lannetec.Eve_Grame.entities;

import com.lannetec.Eve_Grame.entities.enums.TransactionStatus;

import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;

import java.time.LocalDateTime;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class Payment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Double amount;

    private String transactionId;

    @Enumerated(EnumType.STRING)
    private TransactionStatus transactionStatus;

    /**
     * Hibernate sets this when the row is first inserted and leaves it unchanged on later updates.
     */
    @CreationTimestamp
    private LocalDateTime createdAt;
}
