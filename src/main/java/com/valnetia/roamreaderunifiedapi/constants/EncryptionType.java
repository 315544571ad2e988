/*
 * Enum offering one constant, Default, without any associated value or methods.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum EncryptionType {
    Default;
}
