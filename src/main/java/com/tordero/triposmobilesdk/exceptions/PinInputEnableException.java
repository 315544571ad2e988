package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during an PinInputEnableRequest
 */
public class PinInputEnableException extends Exception {
    /**
     * The only constructor takes a cause; this type is unrelated to PinInputException.
     */
    public PinInputEnableException(String message, Throwable cause) {
        super(message, cause);
    }
}
