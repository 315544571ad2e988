/*
 * Extends DeviceEmvException and passes its message and cause up unchanged.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceSwipeErrorException extends DeviceEmvException {
    public DeviceSwipeErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
