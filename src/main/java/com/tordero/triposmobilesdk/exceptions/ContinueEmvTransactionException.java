/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ContinueEmvTransactionException extends Exception {
    public ContinueEmvTransactionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
