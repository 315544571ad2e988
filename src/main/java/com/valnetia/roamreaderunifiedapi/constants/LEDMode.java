/*
 * Two plain constants, Blinking and Off, with no codes attached to either.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum LEDMode {
    Blinking,
    Off;
}
