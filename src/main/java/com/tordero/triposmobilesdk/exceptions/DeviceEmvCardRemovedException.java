/*
 * Extends DeviceEmvException, so it is handled by any catch of that base type.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvCardRemovedException extends DeviceEmvException {
    public DeviceEmvCardRemovedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
