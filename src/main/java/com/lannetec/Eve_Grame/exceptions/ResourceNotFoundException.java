/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package com.lannetec.Eve_Grame.exceptions;

public class ResourceNotFoundException extends RuntimeException{
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
