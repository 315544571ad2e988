/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class FinalizeEmvTransactionException extends Exception {
    public FinalizeEmvTransactionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
