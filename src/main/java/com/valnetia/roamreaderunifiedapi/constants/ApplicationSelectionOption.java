/*
 * Two application selection options: External, or on the PinPad.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum ApplicationSelectionOption {
    External,
    PinPad;
}
