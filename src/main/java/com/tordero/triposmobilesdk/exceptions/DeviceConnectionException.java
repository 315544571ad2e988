package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture general exceptions related to device connection.
 */
public class DeviceConnectionException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceConnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
