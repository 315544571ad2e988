/*
 * Checked exception that carries only a message, so getCause() returns null.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DeviceAndProcessorCheckException extends Exception {

    public DeviceAndProcessorCheckException(String detailMessage) {
        super(detailMessage);
    }
}
