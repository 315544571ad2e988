/*
 * Checked exception that can be built with or without an underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DisplayDeviceException extends Exception {
    public DisplayDeviceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Message-only form: no cause is set, so getCause() returns null.
     */
    public DisplayDeviceException(String detailMessage) {
        super(detailMessage);
    }
}
