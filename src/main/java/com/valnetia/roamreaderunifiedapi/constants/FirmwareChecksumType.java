/*
 * Enum holding a single constant, StaticSoftware, with no fields or methods.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum FirmwareChecksumType {
    StaticSoftware;
}
