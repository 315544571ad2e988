/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CardInputDisableException extends Exception {
    public CardInputDisableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
