package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions if device fails to disconnect.
 */
public class DeviceDisconnectionException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceDisconnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
