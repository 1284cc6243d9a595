/*
 * Fixed set of gender values that an entity can hold.
 */
package com.lannetec.Eve_Grame.entities.enums;

public enum Gender {
        MALE,
        FEMALE,
        THIRD_GENDER,
        NOT_EXPOSE,
}
