/*
 * Extends Exception directly, not DeviceEmvException, so EMV catch blocks miss it.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactlessInterfaceFailedException extends Exception {
    public ContactlessInterfaceFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
