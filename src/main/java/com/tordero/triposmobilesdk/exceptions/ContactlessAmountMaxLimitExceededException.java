/*
 * Extends DeviceEmvException, so any catch of DeviceEmvException also catches this exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessAmountMaxLimitExceededException extends DeviceEmvException {
    public ContactlessAmountMaxLimitExceededException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
