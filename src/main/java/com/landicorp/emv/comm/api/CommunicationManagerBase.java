/*
 * Callers take a manager from getInstance, open it, exchange data whose replies and errors come
 * through CommunicationCallBack, then close it. In the Bluetooth and audio jack managers 0 means
 * success, -1 a failed open and -2 an exchange while closed.
 */
package com.landicorp.emv.comm.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** One reader channel (USB HID, USB TLV, Bluetooth, audio jack); getInstance hands out the manager of a channel. */
public abstract class CommunicationManagerBase {

    public enum DeviceCommunicationChannel {
        AUDIOJACK, BLUETOOTH, USB_HID, USB_TLV
    }

    public enum CommunicationMode {
        MODE_DUPLEX, MODE_MASTERSLAVE
    }

    /**
     * AUDIOJACK is served by the default branch; a null channel throws NullPointerException from
     * the switch. The Bluetooth branch returns null when no instance exists yet and context is
     * null.
     */
    public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        switch (channel) {
            case BLUETOOTH:
                return BluetoothManager.getInstance(context);
            case USB_HID:
                return UsbManager_HID.getInstance(context);
            case USB_TLV:
                return UsbManager_TLV.getInstance(context);
            default:
                return AudioJackManager.getInstance(context);
        }
    }

    /**
     * A fixed string literal.
     */
    public static String getLibVersion() {
        return "1.0";
    }

    public abstract int openDevice(String identifier);

    public abstract int openDevice(String identifier, CommParameter parameter);

    public abstract int openDevice(String identifier, CommunicationCallBack callBack);

    public abstract int openDevice(String identifier, CommunicationCallBack callBack, CommunicationMode mode);

    public abstract int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callBack, CommunicationMode mode);

    public abstract int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack);

    public abstract int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack, CommunicationMode mode);

    /**
     * In BluetoothManager the two-argument form reuses the current callback.
     */
    public abstract int exchangeData(List<Byte> sendData, long timeout);

    public abstract int exchangeData(List<Byte> sendData, long timeout, CommunicationCallBack callBack);

    public abstract int cancelExchange();

    public abstract boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback);

    public abstract boolean isConnected();

    public abstract void closeDevice();

    /**
     * An int rather than CommunicationMode: BluetoothManager returns 1 for duplex and 0 for
     * master-slave.
     */
    public abstract int getCommunicationMode();

    public abstract CommunicationCallBack getCallBack();

    public abstract void setCallBack(CommunicationCallBack callBack);

    public abstract DeviceCommunicationChannel getDeviceCommunicationChannel();

    public abstract void closeResource();

    public abstract void breakOpenProcess();

    public abstract void cancelDownload();

    public abstract void downLoad(String filePath, DownloadCallback downloadCallback);

    public abstract void stopCalibrate();

    public abstract void newDownload(String filePath, DownloadCallback downloadCallback);

    public abstract ArrayList<DeviceInfo> getBondedDevices();
}
