/*
 * Lombok data holder for one payment: transaction id, amount, creation time and status.
 */
package com.lannetec.Eve_Grame.dto;

import com.lannetec.Eve_Grame.entities.enums.TransactionStatus;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentDto {
    private String transactionId;
    /**
     * Boxed, so it can be null.
     */
    private Double amount;
    private LocalDateTime createdAt;
    private TransactionStatus transactionStatus;
}
