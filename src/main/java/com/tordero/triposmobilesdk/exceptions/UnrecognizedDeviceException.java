package com.tordero.triposmobilesdk.exceptions;

/**
 * Exception indicating that the attempted device connection
 * is not currently supported.
 */
public class UnrecognizedDeviceException extends Exception {
    /**
     * Extends Exception, not DeviceConnectionException, so handlers for that type miss this one.
     */
    public UnrecognizedDeviceException(String message) {
        super(message);
    }
}
