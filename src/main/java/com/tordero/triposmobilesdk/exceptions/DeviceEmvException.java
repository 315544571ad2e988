/*
 * Checked base class that the EMV and contactless exceptions here extend.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceEmvException extends Exception {
    public DeviceEmvException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
