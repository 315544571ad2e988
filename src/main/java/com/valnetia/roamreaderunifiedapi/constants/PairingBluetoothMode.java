/*
 * Modes with a public int code and flag: JustWorks 0x00 without PIN management, PinCode 0x01 with
 * it.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum PairingBluetoothMode {
    JustWorks(0x00, false),
    PinCode(0x01, true);

    public final int value;
    public final boolean codePinManagement;

    PairingBluetoothMode(int value, boolean codePinManagement) {
        this.value = value;
        this.codePinManagement = codePinManagement;
    }
}
