package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing a createToken with transactionId request.
 */
public class CreateTokenWithTransactionIdRequestException extends Exception {
    /**
     * Message-only form, used when there is no underlying exception to chain; getCause() then
     * returns null.
     */
    public CreateTokenWithTransactionIdRequestException(String detailMessage) {
        super(detailMessage);
    }

    public CreateTokenWithTransactionIdRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
