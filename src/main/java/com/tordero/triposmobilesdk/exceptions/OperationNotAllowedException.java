package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an operation that's not allowed to
 * be executed by the programmer is called.
 */
public class OperationNotAllowedException extends Exception {
    public OperationNotAllowedException(String message) {
        super(message);
    }

    /**
     * The two-argument form keeps the underlying exception as the cause for diagnosis.
     */
    public OperationNotAllowedException(String message, Throwable cause) {
        super(message, cause);
    }
}
