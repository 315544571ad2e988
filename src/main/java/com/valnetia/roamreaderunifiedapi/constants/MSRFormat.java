/*
 * Enum with one plain constant, Default; it holds no value or behavior.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum MSRFormat {
    Default;
}
