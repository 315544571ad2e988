/*
 * Wraps an IngenicoRuaDevice so that it can be handled as a separate Device. The constructor
 * copies the wrapped device's description, model, serial number, EMV kernel version, and connected
 * and initialized flags once. The shown methods do not update these copies afterwards. Every
 * operation, including connection, initialization, reset, Bluetooth scanning, heartbeat handling
 * and config push, forwards to the wrapped device. As a result, the wrapped device's state changes
 * while this object's copied fields keep their construction-time values.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;

public class IngenicoRuaSubDevice extends Device {
    protected IngenicoRuaDevice device;

    /**
     * The device must be non-null, because its getters are called immediately.
     */
    public IngenicoRuaSubDevice(IngenicoRuaDevice device) {
        this.device = device;
        this.description = device.getDescription();
        this.model = this.device.getModel();
        this.serialNumber = this.device.getSerialNumber();
        this.emvKernelVersion = this.device.getEmvKernelVersion();
        // These flags are snapshots; connecting or initializing through this wrapper changes the
        // wrapped device, not these values.
        this.isConnected = this.device.getIsConnected();
        this.isInitialized = this.device.getIsInitialized();
    }

    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        this.device.initialize(deviceParameters);
    }

    @Override
    void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        this.device.quickInitialize(deviceParameters);
    }

    @Override
    void startConnection(Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        this.device.startConnection(applicationContext, deviceConnectionListener);
    }

    /**
     * This overload passes the Bluetooth address through to the wrapped device.
     */
    @Override
    void startConnection(String bluetoothDeviceAddress, Context applicationContext, DeviceConnectionListenerInternal deviceInitializationListener) throws DeviceConnectionException {
        this.device.startConnection(bluetoothDeviceAddress, applicationContext, deviceInitializationListener);
    }

    @Override
    void stopConnection() throws DeviceDisconnectionException {
        this.device.stopConnection();
    }

    @Override
    public void reset() throws DeviceResetException {
        this.device.reset();

    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException {
        // Cancelling is carried out as a full reset of the wrapped device, so it fails with
        // DeviceResetException.
        this.reset();
    }

    @Override
    boolean checkIfDeviceIsConnectedOrTryToReconnet() {
        return this.device.checkIfDeviceIsConnectedOrTryToReconnet();
    }

    @Override
    boolean isContactlessSupported() {
        return device.isContactlessSupported();
    }

    @Override
    void scanBluetoothDevices(Context applicationContext, BluetoothDeviceScanListener scanListener) throws Exception {
        device.scanBluetoothDevices(applicationContext, scanListener);
    }

    /**
     * The Device argument is passed on as received, not replaced by this wrapper.
     */
    @Override
    public void retryConnection(Device device) {
        this.device.retryConnection(device);
    }

    @Override
    public void closeSessionAfterHeartBeat(Device device) {
        this.device.closeSessionAfterHeartBeat(device);
    }

    @Override
    public void sendHeartbeatError(){
       this.device.sendHeartbeatError();
    }

    @Override
    public boolean sendHeartbeatConnection(){
        return this.device.sendHeartbeatConnection();
    }

    /**
     * The flag reports whether a configuration update is available and is forwarded unchanged.
     */
    @Override
    public void pushConfig(boolean configUpdateAvailable) {
        device.pushConfig(configUpdateAvailable);
    }
}
