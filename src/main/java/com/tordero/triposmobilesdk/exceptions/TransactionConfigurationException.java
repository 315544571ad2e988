package com.tordero.triposmobilesdk.exceptions;

/**
 * Exception thrown by {@link com.tordero.triposmobilesdk.requests.BaseTransactionRequest}
 * when invalid transaction options are configured
 */
public class TransactionConfigurationException extends Exception {
    /**
     * Message-only constructor; the message carries the reason the configured options were
     * rejected.
     */
    public TransactionConfigurationException(String msg) { super(msg); }
}
