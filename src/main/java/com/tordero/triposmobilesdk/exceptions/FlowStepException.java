/*
 * Checked exception that can be built with or without an underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class FlowStepException extends Exception {
    /**
     * Without a cause argument, getCause() returns null.
     */
    public FlowStepException(String detailMessage) {
        super(detailMessage);
    }

    public FlowStepException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
