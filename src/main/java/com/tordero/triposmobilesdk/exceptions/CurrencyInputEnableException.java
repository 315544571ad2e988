package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when an error occurs while enabling the currency conversion input
 */
public class CurrencyInputEnableException extends Exception {
    public CurrencyInputEnableException(String message, Throwable cause) {
        super(message, cause);
    }
}
