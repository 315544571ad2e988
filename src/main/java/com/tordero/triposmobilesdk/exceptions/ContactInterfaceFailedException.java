/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContactInterfaceFailedException extends Exception {
    public ContactInterfaceFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
