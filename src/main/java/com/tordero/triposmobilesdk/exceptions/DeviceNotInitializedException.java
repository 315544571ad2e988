package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture possible exceptions when trying to initialize device.
 */
public class DeviceNotInitializedException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceNotInitializedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
