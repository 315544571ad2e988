package com.tordero.triposmobilesdk;

/**
 * Holds the model name and the firmware and configuration versions expected for a BBPOS device
 * model.
 */
class BBPosDeviceModelInformation {

    private final String model;
    private final String deviceFirmwareVersion;
    private final String deviceConfigurationVersion;

    BBPosDeviceModelInformation(String model, String deviceFirmwareVersion, String deviceConfigurationVersion) {
        this.model = model;
        this.deviceFirmwareVersion = deviceFirmwareVersion;
        this.deviceConfigurationVersion = deviceConfigurationVersion;
    }

    String getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    String getDeviceConfigurationVersion() {
        return deviceConfigurationVersion;
    }
}
