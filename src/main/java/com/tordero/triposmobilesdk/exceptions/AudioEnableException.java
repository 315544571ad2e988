/*
 * Checked exception that carries a detail message and the underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class AudioEnableException extends Exception {
    public AudioEnableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
