package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during device firmware validation.
 */
public class DeviceFirmwareValidationException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public DeviceFirmwareValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
