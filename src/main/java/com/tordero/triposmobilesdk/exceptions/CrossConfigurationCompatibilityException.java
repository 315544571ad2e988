/*
 * Checked exception that can be built from a message alone or from a message and its cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CrossConfigurationCompatibilityException extends Exception {
    /**
     * Without a cause argument, getCause() returns null.
     */
    public CrossConfigurationCompatibilityException(String detailMessage) {
        super(detailMessage);
    }

    public CrossConfigurationCompatibilityException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
