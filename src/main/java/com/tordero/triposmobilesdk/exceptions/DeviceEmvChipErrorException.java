/*
 * Extends DeviceEmvException and passes its message and cause up unchanged.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvChipErrorException extends DeviceEmvException {
    public DeviceEmvChipErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
