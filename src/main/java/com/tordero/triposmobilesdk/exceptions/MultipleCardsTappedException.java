package com.tordero.triposmobilesdk.exceptions;

/**
 * This exception is thrown when multiple
 * cards are tapped simultaneously or in rapid succession
 */
public class MultipleCardsTappedException extends DeviceEmvException {
    /**
     * Subclass of DeviceEmvException, so handlers for that type also catch this one.
     */
    public MultipleCardsTappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
