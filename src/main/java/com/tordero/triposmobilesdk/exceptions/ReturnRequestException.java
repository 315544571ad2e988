package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a ReturnRequest
 */
public class ReturnRequestException extends Exception {
    /**
     * Message-only form, so the cause stays null.
     */
    public ReturnRequestException(String message){
        super(message);
    }

    public ReturnRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
