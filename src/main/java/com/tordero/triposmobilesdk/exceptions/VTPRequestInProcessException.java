package com.tordero.triposmobilesdk.exceptions;

/**
 * Thrown when a Request is attempted while another
 * VTPRequest is in progress.
 */
public class VTPRequestInProcessException extends Exception {
    /**
     * Message-only constructor, so getCause() stays null.
     */
    public VTPRequestInProcessException(String message){
        super(message);
    }
}
