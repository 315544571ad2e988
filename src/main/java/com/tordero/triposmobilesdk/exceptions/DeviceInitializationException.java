package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during device initialization.
 */
public class DeviceInitializationException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceInitializationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
