package com.valnetia.roamreaderunifiedapi.landi.communicationadapter;

/** A reader reply too short to hold a status word. */
public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}
