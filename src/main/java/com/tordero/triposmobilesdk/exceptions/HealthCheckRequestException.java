package com.tordero.triposmobilesdk.exceptions;

/**
 * Used when an error occurs during a health check
 */
public class HealthCheckRequestException extends Exception {
    /**
     * Leaves the cause unset; use the two-argument form when wrapping another exception.
     */
    public HealthCheckRequestException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so getCause() and stack traces show it.
     */
    public HealthCheckRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
