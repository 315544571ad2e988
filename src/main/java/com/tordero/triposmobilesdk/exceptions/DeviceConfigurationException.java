/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceConfigurationException extends Exception {
    public DeviceConfigurationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
