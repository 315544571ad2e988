/*
 * Maps a response byte to Success or Unknown by a masked linear search.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum VasResponseCode {
    Success(0x00),
    Unknown(-1);

    private final int value;

    VasResponseCode(int value) {
        this.value = value;
    }

    public static VasResponseCode getEnum(int code) {
        for (VasResponseCode responseCode : values()) {
            // Masking to the low byte makes 0x100 match Success, while -1 becomes 0xFF, so Unknown
            // comes only from the fallback.
            if (responseCode.value == (code & 0xFF)) {
                return responseCode;
            }
        }
        return Unknown;
    }
}
