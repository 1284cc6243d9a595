/*
 * Fixed set of transaction states.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum TransactionStatus {
    FAILED,
    PENDING,
    COMPLETED
}
