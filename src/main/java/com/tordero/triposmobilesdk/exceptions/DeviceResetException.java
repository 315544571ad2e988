package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture possible exceptions when trying reset the device.
 */
public class DeviceResetException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceResetException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
