/*
 * Two switch states, each carrying a public int code: Disabled 0, Enabled 1.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum EndPanEncryptionType {
    Disabled(0),
    Enabled(1);

    public final int value;

    EndPanEncryptionType(int value) {
        this.value = value;
    }
}
