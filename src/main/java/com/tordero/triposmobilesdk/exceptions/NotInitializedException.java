package com.tordero.triposmobilesdk.exceptions;

/**
 * Exception thrown when SDK functionality is
 * attempted prior to initialization
 */
public class NotInitializedException extends Exception {
    /**
     * Message-only constructor; no cause is chained, so getCause() returns null.
     */
    public NotInitializedException(String message) {
        super(message);
    }
}
