/*
 * Extends DeviceEmvException, so it is handled by any catch of that base type.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvContactlessErrorException extends DeviceEmvException {
    public DeviceEmvContactlessErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
