package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture possible exceptions when trying to connecting to device.
 */
public class DeviceNotConnectedException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceNotConnectedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
