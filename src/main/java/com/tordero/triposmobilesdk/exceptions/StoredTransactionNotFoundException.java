package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a StoredTransactionGetRequest
 */
public class StoredTransactionNotFoundException extends Exception {
    /**
     * Message-only constructor, so no cause is chained.
     */
    public StoredTransactionNotFoundException(String message){
        super(message);
    }
}
