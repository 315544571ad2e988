/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BarcodeInputPowerOnException extends Exception {
    public BarcodeInputPowerOnException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
