/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BarcodeInputStartScanException extends Exception {
    public BarcodeInputStartScanException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
