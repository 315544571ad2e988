package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a PinInputRequest
 */
public class PinInputException extends Exception {
    /**
     * Not related by inheritance to PinInputEnableException, so each must be caught separately.
     */
    public PinInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
