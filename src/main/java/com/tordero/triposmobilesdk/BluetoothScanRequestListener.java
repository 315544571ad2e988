/*
 * Receives the discovered Bluetooth devices as strings after a scan request, or an exception.
 */
package com.tordero.triposmobilesdk;

import java.util.ArrayList;
import java.util.EventListener;

public interface BluetoothScanRequestListener extends EventListener {
    void onScanRequestCompleted(ArrayList<String> discoveredBluetoothDevices);

    void onScanRequestError(Exception e);
}
