package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a RefundRequest
 */
public class RefundRequestException extends Exception {
    /**
     * Unrelated by type to RefundWithTokenRequestException, so each needs its own handler.
     */
    public RefundRequestException(String message){
        super(message);
    }

    public RefundRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
