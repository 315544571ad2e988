/*
 * Receives the discovered Bluetooth devices as a list of strings, or an exception from the scan.
 */
package com.tordero.triposmobilesdk;

import java.util.ArrayList;
import java.util.EventListener;

public interface BluetoothDeviceScanListener extends EventListener {
    void onBluetoothDeviceScanCompleted(ArrayList<String> discoveredBluetoothDevices);

    void onBluetoothDeviceScanError(Exception e);
}
