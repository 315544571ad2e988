package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing a createToken request.
 */
public class CreateTokenRequestException extends Exception {
    /**
     * Message-only form for failures with no underlying cause; getCause() then returns null.
     */
    public CreateTokenRequestException(String detailMessage) {
        super(detailMessage);
    }

    public CreateTokenRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
