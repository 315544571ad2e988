/*
 * Three plain constants with no fields; ordinal() follows declaration order DynamicConfiguration,
 * Overall, StaticSoftware.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum FirmwareComponentType {
    DynamicConfiguration,
    Overall,
    StaticSoftware;
}
