package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a StoredTransactionGetRequest
 */
public class StoredTransactionDatabaseNotOpenException extends Exception {
    /**
     * Message-only constructor; this type is unrelated to the other stored-transaction exceptions.
     */
    public StoredTransactionDatabaseNotOpenException(String message){
        super(message);
    }
}
