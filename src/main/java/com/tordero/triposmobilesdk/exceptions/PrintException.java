package com.tordero.triposmobilesdk.exceptions;

/**
 * Exception thrown when errors during printing occur
 */
public class PrintException extends Exception {
    /**
     * Only a message-plus-cause constructor exists; pass null when there is no cause.
     */
    public PrintException(String message, Throwable cause) {
        super(message, cause);
    }
}
