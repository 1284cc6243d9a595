/*
 * Order lifecycle states. OrderRepository's queries compare against these names as string
 * literals.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum OrderStatus {
    ORDERED,
    DELIVERED,
    CANCELLED,
    RETURNED,
    CONFIRMED,
    SHIPPED,
    REFUNDED,
    REPLACED,
    REJECTED,
    PARTIALLY_RETURNED,
}
