package com.tordero.triposmobilesdk.enums;

/**
 * The kind of device the SDK talks to.
 */
public enum DeviceType {
    Null,
    NullDeviceWithNoPinpadOrDisplay,
    BBPosDevice,
    IngenicoRbaBluetooth,
    IngenicoRbaTcpIp,
    IngenicoRuaBluetooth,
    IngenicoRuaUsb,
    IngenicoUppBluetooth,
    IngenicoUppTcpIp,
    IngenicoUppUsb,
    IngenicoAxium
}
