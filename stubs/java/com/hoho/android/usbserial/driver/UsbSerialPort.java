// STUB: stands in for UsbSerialPort of the usb-serial-for-android library (com.hoho.android.usbserial),
// which Maven Central does not serve. Only the members the PCL service calls (open, read, write, close),
// done over Android's USB host API: the bulk IN/OUT endpoints of the device's data interface, with the
// CDC-ACM line set to 115200 8N1 and DTR/RTS raised when the device has a communication interface.
// A class here (the library has an interface plus drivers); it is built on the UsbDevice.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public class UsbSerialPort {

    private final UsbDevice mDevice;
    private UsbDeviceConnection mConnection;
    private UsbInterface mControlInterface;
    private UsbInterface mDataInterface;
    private UsbEndpoint mReadEndpoint;
    private UsbEndpoint mWriteEndpoint;

    public UsbSerialPort(UsbDevice device) {
        mDevice = device;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (mConnection != null)
            throw new IOException("Already open");
        for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
            UsbInterface lInterface = mDevice.getInterface(i);
            if (lInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && mControlInterface == null)
                mControlInterface = lInterface;
            UsbEndpoint lIn = null, lOut = null;
            for (int j = 0; j < lInterface.getEndpointCount(); j++) {
                UsbEndpoint lEndpoint = lInterface.getEndpoint(j);
                if (lEndpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (lEndpoint.getDirection() == UsbConstants.USB_DIR_IN)
                    lIn = lEndpoint;
                else
                    lOut = lEndpoint;
            }
            if (lIn != null && lOut != null && mDataInterface == null) {
                mDataInterface = lInterface;
                mReadEndpoint = lIn;
                mWriteEndpoint = lOut;
            }
        }
        if (mDataInterface == null)
            throw new IOException("No bulk IN/OUT interface on " + mDevice.getDeviceName());
        if (!connection.claimInterface(mDataInterface, true))
            throw new IOException("Cannot claim data interface");
        if (mControlInterface != null && mControlInterface != mDataInterface) {
            connection.claimInterface(mControlInterface, true);
            int lIndex = mControlInterface.getId();
            // SET_LINE_CODING: 115200 baud, 1 stop bit, no parity, 8 data bits
            byte[] lLineCoding = {(byte) 0x00, (byte) 0xC2, (byte) 0x01, 0x00, 0, 0, 8};
            connection.controlTransfer(0x21, 0x20, 0, lIndex, lLineCoding, lLineCoding.length, 5000);
            // SET_CONTROL_LINE_STATE: DTR and RTS on
            connection.controlTransfer(0x21, 0x22, 0x03, lIndex, null, 0, 5000);
        }
        mConnection = connection;
    }

    /**
     * @return the number of bytes read, 0 when nothing came within the timeout.
     */
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        if (mConnection == null)
            throw new IOException("Port not open");
        int lCount = mConnection.bulkTransfer(mReadEndpoint, dest, dest.length, timeoutMillis);
        return Math.max(lCount, 0);
    }

    /**
     * @return the number of bytes written.
     */
    public int write(byte[] src, int timeoutMillis) throws IOException {
        if (mConnection == null)
            throw new IOException("Port not open");
        int lCount = mConnection.bulkTransfer(mWriteEndpoint, src, src.length, timeoutMillis);
        if (lCount < 0)
            throw new IOException("Write failed");
        return lCount;
    }

    public void close() throws IOException {
        if (mConnection == null)
            throw new IOException("Already closed");
        mConnection.releaseInterface(mDataInterface);
        if (mControlInterface != null && mControlInterface != mDataInterface)
            mConnection.releaseInterface(mControlInterface);
        mConnection = null;
    }
}
