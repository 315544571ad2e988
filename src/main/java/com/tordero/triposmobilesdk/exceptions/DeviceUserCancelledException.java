/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceUserCancelledException extends Exception {
    public DeviceUserCancelledException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
