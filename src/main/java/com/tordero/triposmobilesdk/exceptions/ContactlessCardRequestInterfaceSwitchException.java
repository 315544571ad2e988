/*
 * Extends DeviceEmvException and passes its message and cause up unchanged.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessCardRequestInterfaceSwitchException extends DeviceEmvException {
    public ContactlessCardRequestInterfaceSwitchException(String message, Throwable cause) {
        super(message, cause);
    }
}
