/*
 * Fixed set of reasons a verification step is run.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum VerificationType {
    FORGET_PASSWORD,
    EMAIL_VERIFICATION
}
