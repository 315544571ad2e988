/*
 * Extends DeviceEmvException, so any catch of DeviceEmvException also catches this exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessTapsMaxNumberExceededException extends DeviceEmvException {
    public ContactlessTapsMaxNumberExceededException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
