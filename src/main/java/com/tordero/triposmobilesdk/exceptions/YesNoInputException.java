package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a YesNoInputRequest
 */
public class YesNoInputException extends Exception {
    /**
     * Requires a cause argument; pass null when nothing underlying failed.
     */
    public YesNoInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
