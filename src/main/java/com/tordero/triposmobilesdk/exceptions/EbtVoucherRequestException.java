/*
 * Checked exception that can be built with or without an underlying cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class EbtVoucherRequestException extends Exception {
    /**
     * Message-only form: getCause() returns null when built this way.
     */
    public EbtVoucherRequestException(String detailMessage) {
        super(detailMessage);
    }

    public EbtVoucherRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
