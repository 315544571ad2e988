/*
 * Five value-format constants with no fields; each Parameter constant stores one.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum ValueFormat {
    ALPHABETIC,
    ALPHANUMERIC,
    ALPHANUMERIC_SPECIALCHARACTERS,
    BINARY,
    NUMERIC;
}
