/*
 * States of a return. ReturnRepository matches INITIATED by its literal name.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum ReturnStatus {
    INITIATED,
    REJECTED,
    ACCEPTED,
    REPLACED,
    REFUNDED,
}
