package com.valnetia.roamreaderunifiedapi.data;

import android.hardware.usb.UsbDevice;

import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;

/**
 * A reader found by a search: its type, how it is reached, the identifier the transport opens it
 * with (USB device name such as "/dev/bus/usb/001/002", or Bluetooth address) and a name to show.
 */
public class Device {

    private final DeviceType deviceType;
    private final CommunicationType connectionType;
    private final String identifier;
    private final String name;

    public Device(DeviceType deviceType, CommunicationType connectionType, String identifier, String name) {
        this.deviceType = deviceType;
        this.connectionType = connectionType;
        this.identifier = identifier;
        this.name = name;
    }

    public static Device newAudioJackDeviceInstance(DeviceType deviceType) {
        return new Device(deviceType, CommunicationType.AudioJack, "", deviceType.getDisplayName());
    }

    public static Device newUsbDeviceInstance(DeviceType deviceType, UsbDevice usbDevice) {
        return new Device(deviceType, CommunicationType.Usb, usbDevice.getDeviceName(), usbDevice.getProductName());
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public CommunicationType getConnectionType() {
        return connectionType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (" + identifier + ")";
    }
}
