/*
 * Checked exception carrying a message and, optionally, an underlying cause, both handed straight
 * to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class HealthcareException extends Exception {
    public HealthcareException(String message) {
        super(message);
    }

    public HealthcareException(String message, Throwable cause) {
        super(message, cause);
    }
}
