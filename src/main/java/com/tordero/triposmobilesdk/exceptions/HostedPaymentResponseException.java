package com.tordero.triposmobilesdk.exceptions;

/**
 * This exception is thrown by Hosted Payment when an error occurs after the end-user enters payment information.
 */
public class HostedPaymentResponseException extends Exception {
    /**
     * Not a subclass of HostedPaymentRequestException, so a handler for one never catches the
     * other.
     */
    public HostedPaymentResponseException(String message) { super(message); }
    public HostedPaymentResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
