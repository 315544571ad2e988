package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that are related to barcode input.
 */
public class BarcodeInputException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public BarcodeInputException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
