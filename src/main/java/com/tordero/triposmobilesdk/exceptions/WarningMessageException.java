package com.tordero.triposmobilesdk.exceptions;

/**
 * Exception thrown when a
 * VTPWarningMessage is received
 */
public class WarningMessageException extends Exception {
    public WarningMessageException(String message) {
        super(message);
    }

    /**
     * Chains the cause so the original stack trace survives.
     */
    public WarningMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
