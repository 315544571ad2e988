/*
 * Opens a device connection over USB using the Android Context, reporting to the internal
 * connection listener.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

public interface TpUsbDevice {
    void startUsbConnection(Context context, DeviceConnectionListenerInternal listener) throws DeviceConnectionException;
}
