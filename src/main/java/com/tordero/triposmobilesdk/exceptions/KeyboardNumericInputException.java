package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a KeyboardNumericInputRequest
 */
public class KeyboardNumericInputException extends Exception {
    /**
     * Distinct from KeyboardNumericInputEnableException; neither type extends the other.
     */
    public KeyboardNumericInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
