/*
 * Checked exception that carries only a message, so getCause() returns null.
 */
package com.tordero.triposmobilesdk.exceptions;

public class EmvConfigurationException extends Exception {
    public EmvConfigurationException(String detailMessage) {
        super(detailMessage);
    }
}
