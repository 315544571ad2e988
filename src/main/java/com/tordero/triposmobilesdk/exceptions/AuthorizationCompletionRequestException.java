package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing an authorization completion request.
 */
public class AuthorizationCompletionRequestException extends Exception {
    /**
     * Message-only form for failures with no underlying cause; getCause() then returns null.
     */
    public AuthorizationCompletionRequestException(String detailMessage) {
        super(detailMessage);
    }

    public AuthorizationCompletionRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
