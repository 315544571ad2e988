package com.tordero.triposmobilesdk.enums;

/**
 * State of the card security code.
 */
public enum SecurityCodeStatus {
    NotProvided,
    Provided,
    Illegible
}
