/*
 * Extends DeviceEmvException, so any catch of DeviceEmvException also catches this exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessReadNotSupportedByCardException extends DeviceEmvException {
    public ContactlessReadNotSupportedByCardException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
