package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture general exceptions related to Card input.
 */
public class CardInputException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public CardInputException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
