package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a RefundWithTokenRequest
 */
public class RefundWithTokenRequestException extends Exception {
    public RefundWithTokenRequestException(String message){
        super(message);
    }

    /**
     * Keeps the wrapped failure as the cause, so its stack trace is reported too.
     */
    public RefundWithTokenRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
