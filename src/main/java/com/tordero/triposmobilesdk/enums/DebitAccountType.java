package com.tordero.triposmobilesdk.enums;

/**
 * Debit account chosen by the cardholder.
 */
public enum DebitAccountType {
    CHECKING,
    SAVINGS
}
