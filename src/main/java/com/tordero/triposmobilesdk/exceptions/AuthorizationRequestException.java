package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing an authorization request.
 */
public class AuthorizationRequestException extends Exception {
    /**
     * Message-only form; getCause() returns null for exceptions built this way.
     */
    public AuthorizationRequestException(String detailMessage) {
        super(detailMessage);
    }

    public AuthorizationRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
