package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a VoidRequest
 */
public class VoidRequestException extends Exception {
    public VoidRequestException(String message){
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause for diagnosis.
     */
    public VoidRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
