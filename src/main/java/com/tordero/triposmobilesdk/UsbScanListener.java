/*
 * Callbacks for a USB scan: found devices arrive as a map keyed by string, along with errors and
 * disconnects.
 */
package com.tordero.triposmobilesdk;

import java.util.HashMap;

public interface UsbScanListener {

    void onUsbDeviceScanned(HashMap<String, android.hardware.usb.UsbDevice> usbDevice);

    void onUsbScanError(String errorMessage);

    void onUsbDeviceDisconnected(android.hardware.usb.UsbDevice usbDevice);
}
