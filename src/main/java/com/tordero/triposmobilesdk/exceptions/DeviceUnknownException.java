package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture any other exceptions that could happen in device connect.
 */
public class DeviceUnknownException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceUnknownException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
