package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a SaleRequest
 */
public class SaleRequestException extends Exception {
    /**
     * Unrelated by type to SaleWithTokenException, so catch each separately.
     */
    public SaleRequestException(String message){
        super(message);
    }

    public SaleRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
