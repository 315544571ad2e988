/*
 * Enum with a single constant, Default, carrying no value or behavior.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum EMVFormat {
    Default;
}
