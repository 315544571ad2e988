package com.tordero.triposmobilesdk.enums;

/**
 * Connection state of a device.
 */
public enum DeviceConnectionStatus {
    Connected,
    Disconnected,
    PendingReboot,
    ReconnectRequested
}
