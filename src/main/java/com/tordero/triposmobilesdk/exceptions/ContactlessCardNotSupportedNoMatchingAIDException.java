/*
 * Extends DeviceEmvException, so any catch of DeviceEmvException also catches this exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessCardNotSupportedNoMatchingAIDException extends DeviceEmvException {
    public ContactlessCardNotSupportedNoMatchingAIDException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
