/*
 * Bundles the device to open with optional audio jack calibration parameters, and derives from the
 * device which link to use. The connection behaviors pass this object unchanged to the adapter's
 * open call.
 */
package com.valnetia.roamreaderunifiedapi.data;

import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;

/**
 * What to connect to: the device, and for the audio jack its calibration parameters.
 */
public class DeviceConnectionInfo {

    /**
     * Ten seconds in milliseconds, the same for every instance whatever the device's link.
     */
    private static final long BLUETOOTH_CONNECTION_TIMEOUT = 10000;

    private final Device device;
    private final CalibrationParameters calibrationParameters;

    public DeviceConnectionInfo(Device device) {
        // With no calibration parameters, getCalibrationParameters returns null.
        this(device, null);
    }

    public DeviceConnectionInfo(Device device, CalibrationParameters calibrationParameters) {
        this.device = device;
        this.calibrationParameters = calibrationParameters;
    }

    public Device getDevice() {
        return device;
    }

    public CalibrationParameters getCalibrationParameters() {
        return calibrationParameters;
    }

    public long getBluetoothConnectionTimeout() {
        return BLUETOOTH_CONNECTION_TIMEOUT;
    }

    public CommunicationType getCommunicationChannel() {
        // A null device gives UNKNOWN instead of a NullPointerException.
        return device == null ? CommunicationType.UNKNOWN : device.getConnectionType();
    }
}
