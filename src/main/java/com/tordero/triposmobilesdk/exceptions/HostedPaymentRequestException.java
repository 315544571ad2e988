package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a Hosted Payment request.
 */
public class HostedPaymentRequestException extends Exception {
    public HostedPaymentRequestException(String message) {
        super(message);
    }
    /**
     * Keeps the underlying failure as the cause, visible through getCause().
     */
    public HostedPaymentRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
