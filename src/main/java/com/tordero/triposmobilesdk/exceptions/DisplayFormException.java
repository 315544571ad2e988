/*
 * Checked exception that carries a detail message and the underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class DisplayFormException extends Exception{
    public DisplayFormException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
