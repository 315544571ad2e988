/*
 * Singleton front for the USB driver: each open replaces the parser thread and wires it and the
 * caller's UsbCallback into UsbDeviceDriver, so replies flow from driver to parser to callback.
 * Writes go straight to the driver, TLV-framed or raw for HID, and close shuts the driver before
 * stopping the parser.
 */
package com.landicorp.usb.manager;

import android.content.Context;

import com.landicorp.usb.driver.UsbDeviceDriver;
import com.landicorp.usb.parser.ParserThread;

import java.util.Map;

/** Opens the reader through UsbDeviceDriver, frames outgoing data and runs the parser of the replies. */
public class UsbManagerAPI {
    private static UsbManagerAPI instance;
    private final Context context;
    private ParserThread parserThread;

    private UsbManagerAPI(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept for the singleton's lifetime; later contexts are
     * ignored.
     */
    public static synchronized UsbManagerAPI getInstance(Context context) {
        if (instance == null) {
            instance = new UsbManagerAPI(context);
        }
        return instance;
    }

    public Map<String, String> StartDiscovery(boolean returnProductName) {
        return UsbDeviceDriver.getInstance(context).searchDevice(returnProductName);
    }

    public int openDevice(UsbCallback callback, ParserThread.UsbMode mode) {
        return openDevice(null, callback, mode);
    }

    public synchronized int openDevice(String deviceName, UsbCallback callback, ParserThread.UsbMode mode) {
        UsbDeviceDriver driver = UsbDeviceDriver.getInstance(context);
        // Any parser from an earlier open is stopped first, so only one parser thread feeds the
        // callback.
        stopParser();
        parserThread = new ParserThread(mode, callback);
        parserThread.start();
        driver.setCallback(callback);
        driver.setParserThread(parserThread);
        // A null or empty name opens the driver's default device; a failed open stops the new
        // parser again.
        int ret = deviceName == null || deviceName.isEmpty() ? driver.openDeviceUSB() : driver.openDeviceUSB(toDeviceId(driver, deviceName));
        if (ret != 0) {
            stopParser();
        }
        return ret;
    }

    /** The driver opens by device id; a device path such as "/dev/bus/usb/001/002" is turned into its id. */
    private static String toDeviceId(UsbDeviceDriver driver, String deviceName) {
        for (Map.Entry<String, String> e : driver.searchDevice(false).entrySet()) {
            if (deviceName.equals(e.getValue())) {
                return e.getKey();
            }
        }
        // No match leaves the name unchanged, so an id can be passed directly.
        return deviceName;
    }

    public int writeDevice_hid(byte[] data, int timeout) {
        return UsbDeviceDriver.getInstance(context).writeUsbDevice(data, data.length, timeout);
    }

    /**
     * len bytes of data are framed, adding six bytes of header and trailer; writeDevice_hid sends
     * its bytes unframed.
     */
    public int writeDevice(byte type, int len, byte[] data, int timeout) {
        byte[] frame = ParserThread.frame(type, data, len);
        return UsbDeviceDriver.getInstance(context).writeUsbDevice(frame, frame.length, timeout);
    }

    public synchronized int closeDevice() {
        int ret = UsbDeviceDriver.getInstance(context).closeDeviceUSB();
        stopParser();
        return ret;
    }

    private void stopParser() {
        if (parserThread != null) {
            parserThread.cancel();
            parserThread = null;
        }
    }
}
