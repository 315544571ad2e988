/*
 * Checked exception that hands its message and cause straight to Exception.
 */
package com.tordero.triposmobilesdk.exceptions;

public class ChoiceInputEnableException extends Exception {
    public ChoiceInputEnableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
