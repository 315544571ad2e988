package com.tordero.triposmobilesdk.exceptions;

/**
 * Used when an invalid parameter is passed to a requests
 * getParameters method
 */
public class InvalidParameterException extends Exception {
    /**
     * Only a message constructor exists, so no cause can be attached.
     */
    public InvalidParameterException(String message) {
        super(message);
    }
}
