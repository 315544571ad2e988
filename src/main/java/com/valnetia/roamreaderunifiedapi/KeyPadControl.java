package com.valnetia.roamreaderunifiedapi;

/**
 * The PIN pad of a reader that has one.
 */
public interface KeyPadControl {

    enum PIN_TYPE {
        MASTER_SESSION_PIN,
        TDES_BLOCK_PIN
    }

    enum PinByPassOption {
        PinByPassOptionDefault,
        PinByPassOptionNotAllowed,
        PinByPassOptionAllowedEnterKey,
        PinByPassOptionAllowedRedKey
    }

    PIN_TYPE getPinType();
}
