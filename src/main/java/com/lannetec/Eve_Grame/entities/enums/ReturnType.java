/*
 * The two outcomes a return can ask for: replacement or refund.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum ReturnType {
    REPLACEMENT,
    REFUND,
}
