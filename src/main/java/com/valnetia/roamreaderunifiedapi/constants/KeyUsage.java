/*
 * Enum with one constant, Unknown, and no attached values or methods.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum KeyUsage {
    Unknown;
}
