package com.tordero.triposmobilesdk.exceptions;

/**
 * Used when error(s) occur during a pre-read attempt.
 */
public class PreReadRequestException extends Exception {
    /**
     * Message-only form, so getCause() returns null for these.
     */
    public PreReadRequestException(String message) { super(message); }

    public PreReadRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
