package com.tordero.triposmobilesdk;

import android.content.Context;

import com.alnolix.ipclbridge.iPclBridge;
import com.alnolix.pclutilities.PclUtilities;

import java.util.Set;

/**
 * The Wrapper for Ingenico's PCL APIs.
 */

class IngenicoPCLWrapper {

    /**
     * Checks if PCL Bridge is currently active.
     * @return true if PCL Bridge is currently running.
     */
    Boolean isRunning() {
        // Reads static bridge state. The wrapper keeps none, so every instance gives the same
        // answer, boxed as a Boolean.
        return iPclBridge.IsRunning();
    }

    /**
     * Initiates a bridge to the device.
     * @param deviceId Device id.
     * @param bluetoothDeviceAddress Bluetooth device address.
     * @param deviceType Specifies USB or BT.
     * @param direction Ignored; the bridge is always initiated towards the device.
     * @param bridgeDelegate Delegate receiving bridge events.
     * @param context Application context.
     * @return Instance of the bridge.
     */
    public iPclBridge initiateBridgeFor(Integer deviceId,
                                        String bluetoothDeviceAddress,
                                        iPclBridge.DeviceType deviceType,
                                        iPclBridge.Direction direction,
                                        iPclBridge.Delegate bridgeDelegate,
                                        Context context) {
        // Apart from the direction, every argument is forwarded unchanged.
        return iPclBridge.InitiateBridgeFor(deviceId,
                bluetoothDeviceAddress,
                deviceType,
                iPclBridge.Direction.ToDevice,
                bridgeDelegate,
                context);
    }

    /**
     * Fetches the list of bluetooth devices that have been paired to this device.
     * @param context Application context.
     * @return Set of paired bluetooth devices.
     */
    public Set<PclUtilities.BluetoothCompanion> getPairedDevices(Context context) {
        // Pairings are read through the bridge with the supplied context. The wrapper caches
        // nothing.
        return iPclBridge.GetPairedDevices(context);

    }
}
