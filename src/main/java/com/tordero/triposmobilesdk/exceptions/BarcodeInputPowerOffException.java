/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BarcodeInputPowerOffException extends Exception {
    public BarcodeInputPowerOffException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
