/*
 * Checked exception that carries a detail message and the underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CdCvmException extends Exception {
    public CdCvmException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
