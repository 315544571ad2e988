/*
 * Checked exception that can be built from a message alone or from a message and its cause.
 */
package com.tordero.triposmobilesdk.exceptions;

public class GiftCardReloadRequestException extends Exception {
    /**
     * Message-only form: getCause() returns null when built this way.
     */
    public GiftCardReloadRequestException(String detailMessage) {
        super(detailMessage);
    }

    public GiftCardReloadRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
