package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during an YesNoInputEnableRequest
 */
public class YesNoInputEnableException extends Exception {
    /**
     * The only constructor takes a cause; this type is unrelated to YesNoInputException.
     */
    public YesNoInputEnableException(String message, Throwable cause) {
        super(message, cause);
    }
}
