/*
 * Checked exception that pairs a detail message with the Throwable that caused it; callers must
 * catch or declare it.
 */
package com.tordero.triposmobilesdk.exceptions;

public class BarcodeInputDisableUsingTriggerException extends Exception {
    public BarcodeInputDisableUsingTriggerException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
