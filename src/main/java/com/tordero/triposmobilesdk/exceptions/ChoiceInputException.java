package com.tordero.triposmobilesdk.exceptions;

/**
 * Class to capture general exceptions related to Choice input.
 */
public class ChoiceInputException extends Exception {
    /**
     * Checked exception with no message-only constructor, so a cause is always passed.
     */
    public ChoiceInputException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
