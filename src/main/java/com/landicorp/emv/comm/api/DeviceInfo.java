/*
 * Immutable pair; BluetoothManager fills it from a bonded device's name and address, the
 * identifier openDevice expects.
 */
package com.landicorp.emv.comm.api;

/** A bonded reader: its name and address. */
public class DeviceInfo {
    private final String name;
    private final String identifier;

    public DeviceInfo(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }
}
