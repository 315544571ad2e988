/*
 * Extends DeviceEmvException and passes its message and cause up unchanged.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvCardSwipedException extends DeviceEmvException {
    public DeviceEmvCardSwipedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
