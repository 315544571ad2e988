/*
 * Declares USB scanning, which reports to a UsbScanListener, and two ways to connect, with or
 * without a device name, which report to a DeviceConnectionListenerInternal.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

interface UsbDevice {

    void scanUsbConnections(Context applicationContext, UsbScanListener listener);

    void startUsbConnection(String deviceName, Context activityContext, final DeviceConnectionListenerInternal listener) throws DeviceConnectionException;

    void startUsbConnection(Context activityContext, DeviceConnectionListenerInternal listener) throws DeviceConnectionException;
}
