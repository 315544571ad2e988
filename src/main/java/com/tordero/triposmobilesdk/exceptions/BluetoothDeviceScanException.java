/*
 * Checked exception that can be built with or without an underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BluetoothDeviceScanException extends Exception{
    public BluetoothDeviceScanException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Message-only form: no cause is set, so getCause() returns null.
     */
    public BluetoothDeviceScanException(String detailMessage) {
        super(detailMessage);
    }
}
