package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a NumericInputEnableRequest
 */
public class NumericInputEnableException extends Exception {
    /**
     * Requires a cause argument; pass null when nothing underlying failed.
     */
    public NumericInputEnableException(String message, Throwable cause) {
        super(message, cause);
    }
}
