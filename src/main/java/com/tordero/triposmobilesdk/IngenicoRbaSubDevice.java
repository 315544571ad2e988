/*
 * Wraps an IngenicoRbaDevice as a Device, forwarding every lifecycle, connection, reset,
 * contactless and Bluetooth scan call unchanged to the wrapped device. The constructor copies the
 * wrapped device's description, model, serial number, kernel version and its connection and
 * initialization flags into the inherited fields. In this class those copied values change
 * afterwards only through the package-level setters.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;

/**
 * A class representing Ingenico RBA manufacturer. This class is not meant
 * to be directly used by integrating systems but rather exists as an
 * interface for Device() objects.
 */
class IngenicoRbaSubDevice extends Device {
  /**
   * The wrapped device that receives every forwarded call; set once in the constructor.
   */
  protected IngenicoRbaDevice device;

  // Constructor(s)
  IngenicoRbaSubDevice(IngenicoRbaDevice ingenicoRbaDevice) {
    // The values are copied at construction time, so later changes on the wrapped device are not
    // reflected until a setter is called here.
    device = ingenicoRbaDevice;
    description = device.getDescription();
    model = device.getModel();
    serialNumber = device.getSerialNumber();
    emvKernelVersion = device.getEmvKernelVersion();
    isConnected = device.getIsConnected();
    isInitialized = device.getIsInitialized();
  }

  void setIsConnected(boolean isConnected) {
    this.isConnected = isConnected;
    // Marking the device disconnected also clears description, model, serial number and kernel
    // version. Setting it to true leaves them unchanged.
    if (!isConnected) {
      description = null;
      model = null;
      serialNumber = null;
      emvKernelVersion = null;
    }
  }

  void setIsInitialized(boolean isInitialized) {
    this.isInitialized = isInitialized;
  }

  void setConfiguredLanguageIndex(String languageIndex) {
    this.configuredLanguageIndex = languageIndex;
  }

  // Basic  Device-related API
  @Override
  void initialize(DeviceParameters parameters) throws DeviceInitializationException {
    device.initialize(parameters);
  }

  @Override
  void quickInitialize(DeviceParameters parameters) throws DeviceInitializationException {
    device.quickInitialize(parameters);
  }

  @Override
  void startConnection(Context context, DeviceConnectionListenerInternal connectionListener)
      throws DeviceConnectionException {
    // Calls the three-argument form with a null connection argument, so both overloads end at the
    // wrapped device's startConnection.
    startConnection(null, context, connectionListener);
  }

  @Override
  void startConnection(String connectionArg, Context context, DeviceConnectionListenerInternal connectionListener)
      throws DeviceConnectionException {
    device.startConnection(connectionArg, context, connectionListener);
  }

  @Override
  void stopConnection() throws DeviceDisconnectionException {
    device.stopConnection();
  }

  @Override
  public void reset() throws DeviceResetException {
    device.reset();
  }

  @Override
  public void cancelCurrentTransaction() throws DeviceResetException {
    device.cancelCurrentTransaction();
  }

  @Override
  boolean checkIfDeviceIsConnectedOrTryToReconnet() {
    return device.checkIfDeviceIsConnectedOrTryToReconnet();
  }

  @Override
  public boolean isContactlessSupported() {
    return device.isContactlessSupported();
  }

  @Override
  void scanBluetoothDevices(Context context, BluetoothDeviceScanListener btDeviceScannerListener)
      throws Exception {
    device.scanBluetoothDevices(context, btDeviceScannerListener);
  }
}
