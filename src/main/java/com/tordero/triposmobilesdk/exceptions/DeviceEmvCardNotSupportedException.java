/*
 * Extends DeviceEmvException, so it is handled by any catch of that base type.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvCardNotSupportedException extends DeviceEmvException {
    public DeviceEmvCardNotSupportedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
