/*
 * Checked exception that carries only a message, so getCause() returns null.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CashbackUnsupportedCardException extends Exception {
    public CashbackUnsupportedCardException(String detailMessage) {
        super(detailMessage);
    }
}
