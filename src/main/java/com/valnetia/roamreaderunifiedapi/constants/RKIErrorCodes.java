/*
 * Maps an int result to a constant: 0 gives Success and any other value Unknown, through a linear
 * search that falls back to Unknown.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum RKIErrorCodes {
    Success(0x00),
    Unknown(-1);

    private final int value;

    RKIErrorCodes(int value) {
        this.value = value;
    }

    public static RKIErrorCodes getEnumValue(int code) {
        for (RKIErrorCodes errorCode : values()) {
            if (errorCode.value == code) {
                return errorCode;
            }
        }
        return Unknown;
    }
}
