package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during  a ReversalRequest
 */
public class ReversalRequestException extends Exception {
    public ReversalRequestException(String message){
        super(message);
    }

    /**
     * Chains the underlying failure as the cause for logging.
     */
    public ReversalRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
