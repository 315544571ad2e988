package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs during a StoredTransactionGetRequest
 */
public class StoredTransactionDatabaseErrorException extends Throwable {
    /**
     * Extends Throwable directly, so catch (Exception) does not catch it; it must be caught by
     * name.
     */
    public StoredTransactionDatabaseErrorException(String message){
        super(message);
    }

    public StoredTransactionDatabaseErrorException(String message, Throwable cause){
        super(message,cause);
    }
}
