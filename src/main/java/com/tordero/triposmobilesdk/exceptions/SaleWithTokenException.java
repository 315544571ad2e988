package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a SaleWithTokenRequest
 */
public class SaleWithTokenException extends Exception {
    public SaleWithTokenException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level failure and keeps it available through getCause().
     */
    public SaleWithTokenException(String message, Throwable cause){
        super(message, cause);
    }
}
