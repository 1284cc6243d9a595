/*
 * Fixed set of user roles.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum Role {
    ADMIN,
    USER,
    BUSINESS_PARTNER,
    INVENTORY,
}
