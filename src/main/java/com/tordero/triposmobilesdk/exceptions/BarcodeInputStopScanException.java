/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BarcodeInputStopScanException extends Exception {
    public BarcodeInputStopScanException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
