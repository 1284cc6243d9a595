/*
 * Fixed set of payment state values.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum PaymentStatus {
    PAID,
    COD,
    REFUNDED
}
