package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during an IncrementalAuthorizationRequest
 */
public class IncrementalAuthorizationException extends Exception {
    public IncrementalAuthorizationException(String message) {
        super(message);
    }

    /**
     * Chains the cause so the original stack trace is kept in logs.
     */
    public IncrementalAuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
