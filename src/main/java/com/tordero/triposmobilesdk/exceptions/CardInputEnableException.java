/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CardInputEnableException extends Exception {
    public CardInputEnableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
