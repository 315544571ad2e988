package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing an authorization with token request.
 */
public class AuthorizationWithTokenRequestException extends Exception {
    /**
     * Message-only form for failures with no underlying cause; getCause() then returns null.
     */
    public AuthorizationWithTokenRequestException(String detailMessage) {
        super(detailMessage);
    }

    public AuthorizationWithTokenRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
