package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.BarcodeImageMode;
import com.tordero.triposmobilesdk.enums.BarcodeLightingMode;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputDisableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputEnableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOffException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOnException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStartScanException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStopScanException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

/**
 * Barcode reader control on a card device. Every method can throw DeviceNotConnectedException or
 * DeviceNotInitializedException, so the device must be connected and initialized first; each
 * operation also has its own failure exception. The short powerOnBarcodeReader takes only the
 * listener, while the long one also chooses trigger use, LED lighting on scan, image mode and
 * lighting mode. startBarcodeScan and stopBarcodeScan drive a scan directly, without the trigger,
 * while enableBarcodeInputUsingTrigger and disableBarcodeInputUsingTrigger switch trigger-driven
 * input. The listener is supplied only at power on, so the scan and trigger calls take none of
 * their own.
 */
public interface BarcodeInputDevice {
	/**
	 * Power on barcode reader.
	 * @param listener	the barcode input listener for getting a barcode
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized 
	 * @throws BarcodeInputPowerOnException	barcode input cannot be started (powered on)
	 */
	void powerOnBarcodeReader(BarcodeInputListener listener) throws DeviceNotConnectedException,
			DeviceNotInitializedException, BarcodeInputPowerOnException;

	/**
	 * Power on barcode reader.
	 * @param useDeviceTrigger	whether to use the trigger on the device to scan barcode
	 * @param lightDeviceOnScan	whether to light the LED on the device when scanning barcode
	 * @param imageMode	barcode input image mode
	 * @param lightingMode	barcode input lighting mode
	 * @param listener	the barcode input listener for getting a barcode
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized  
	 * @throws BarcodeInputPowerOnException	barcode input cannot be started (powered on) 
	 */
	void powerOnBarcodeReader(boolean useDeviceTrigger, boolean lightDeviceOnScan, BarcodeImageMode imageMode,
			BarcodeLightingMode lightingMode, final BarcodeInputListener listener)
					throws DeviceNotConnectedException, DeviceNotInitializedException, BarcodeInputPowerOnException;

	/**
	 * Power off barcode reader
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized  
	 * @throws BarcodeInputPowerOffException	barcode power off failed  
	 */
	void powerOffBarcodeReader() throws DeviceNotConnectedException, DeviceNotInitializedException,
			BarcodeInputPowerOffException;

	/**
	 * Start barcode scan without triggering
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized
	 * @throws BarcodeInputStartScanException	barcode start scan failed
	 */
	void startBarcodeScan() throws DeviceNotConnectedException, DeviceNotInitializedException,
			BarcodeInputStartScanException;

	/**
	 * Stop barcode scan without triggering
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized
	 * @throws BarcodeInputStopScanException	barcode stop scan failed
	 */
	void stopBarcodeScan() throws DeviceNotConnectedException, DeviceNotInitializedException,
			BarcodeInputStopScanException;

	/**
	 * Enable barcode input using trigger
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized
	 * @throws BarcodeInputEnableUsingTriggerException	barcode enable using trigger failed
	 */
	void enableBarcodeInputUsingTrigger() throws DeviceNotConnectedException, DeviceNotInitializedException,
			BarcodeInputEnableUsingTriggerException;

	/**
	 * Disable barcode input using trigger
	 * @throws DeviceNotConnectedException	the device is not connected
	 * @throws DeviceNotInitializedException	the device has not been initialized
	 * @throws BarcodeInputDisableUsingTriggerException	barcode disable using trigger failed
	 */
	void disableBarcodeInputUsingTrigger() throws DeviceNotConnectedException, DeviceNotInitializedException,
			BarcodeInputDisableUsingTriggerException;
}
