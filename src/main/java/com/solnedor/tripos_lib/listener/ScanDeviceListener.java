/*
 * Callbacks for device scan completion, scan errors, progress and battery updates, each delivered
 * as a string.
 */
package com.solnedor.tripos_lib.listener;

public interface ScanDeviceListener {
    void ScanDeviceCompleted(String devices);
    void ScanDeviceError(String error);
    void DeviceUpdateProgress(String devices);
    void BatteryUpdate(String battery);
}
