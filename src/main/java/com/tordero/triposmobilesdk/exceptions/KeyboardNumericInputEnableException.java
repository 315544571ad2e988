package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during an KeyboardNumericInputEnableRequest
 */
public class KeyboardNumericInputEnableException extends Exception {
    /**
     * The only constructor takes a cause; pass null when there is none.
     */
    public KeyboardNumericInputEnableException(String message, Throwable cause) {
        super(message, cause);
    }
}
