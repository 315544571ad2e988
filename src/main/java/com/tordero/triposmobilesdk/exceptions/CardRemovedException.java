/*
 * Checked exception that carries only a message, so getCause() returns null.
 */
package com.tordero.triposmobilesdk.exceptions;

public class CardRemovedException extends Exception {
    public CardRemovedException(String detailMessage) {
        super(detailMessage);
    }
}
