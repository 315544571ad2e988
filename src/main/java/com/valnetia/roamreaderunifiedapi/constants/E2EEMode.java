/*
 * Only Disabled, so E2EEParameter.getEnumValue maps Mode 0 to it and returns any other value as a
 * number.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum E2EEMode {
    Disabled;
}
