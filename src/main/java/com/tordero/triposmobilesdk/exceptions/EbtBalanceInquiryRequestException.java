package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture exceptions that happen during processing an Ebt Balance Inquiry request.
 */
public class EbtBalanceInquiryRequestException extends Exception {
    /**
     * Message-only form for failures with no underlying cause; getCause() then returns null.
     */
    public EbtBalanceInquiryRequestException(String detailMessage) {
        super(detailMessage);
    }

    public EbtBalanceInquiryRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
