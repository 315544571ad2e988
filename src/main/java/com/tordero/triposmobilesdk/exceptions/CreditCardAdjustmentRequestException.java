/*
 * Checked exception that can be built with or without an underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CreditCardAdjustmentRequestException extends Exception {
    /**
     * Message-only form: getCause() then returns null.
     */
    public CreditCardAdjustmentRequestException(String detailMessage) { super(detailMessage); }

    public CreditCardAdjustmentRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
