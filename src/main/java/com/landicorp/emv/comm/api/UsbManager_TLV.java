/*
 * Binds a USB device in TLV mode on top of the HID manager and keeps one shared instance per
 * process. openDevice must run first. It creates the underlying USB manager on demand, opens the
 * named device with this object as the receive listener, and stores the caller's callback.
 * WriteDevice then sends each outgoing buffer as packet type 17. onReceive passes incoming type 17
 * packets to the callback as data and type 18 packets as progress.
 */
package com.landicorp.emv.comm.api;

import android.content.Context;
import android.util.Log;

import com.landicorp.usb.manager.UsbManagerAPI;
import com.landicorp.usb.parser.ParserThread;

public class UsbManager_TLV extends UsbManager_HID {

    private static String version = "1.1.8.1009";
    private static UsbManager_TLV instance;

    protected UsbManager_TLV(Context context) {
        super(context);
        mContext = context;
    }

    private static final String TAG = "UsbManager_TLV";
    /**
     * Only the first call with a non-null context builds the instance. Later calls return that
     * instance and ignore their argument, and a null context before then yields null.
     */
    public static synchronized UsbManager_TLV getInstance(Context context) {

        Log.d(TAG, TAG + " version=" + version);
        if (null != instance) {
            return instance;
        }

        if (null != context) {
            instance = new UsbManager_TLV(context);
            return instance;
        }
        return null;
    }

    public static String getLibVersion() {
        return version;
    }

    @Override
    protected int WriteDevice(byte[] buffer) {

        if (null == mUsbManager) {
            Log.e(TAG, "please open first!");
            return -1;
        }

        // Packet type 17 is the same value onReceive treats as a data package. The timeout
        // argument is TIME_OUT = 3000.
        int ret = mUsbManager.writeDevice(
                (byte) 17,
                buffer.length, buffer, TIME_OUT);

        if (ret < 0) {
            Log.e(TAG, "TLV exchangeData: fail, ret=" + ret);
            return ret;
        }

        Log.d(TAG, "TLV exchangeData: success");
        mCallBack.onSendOK();
        return 0;
    }

    @Override
    public CommunicationManagerBase.DeviceCommunicationChannel getDeviceCommunicationChannel() {
        return CommunicationManagerBase.DeviceCommunicationChannel.USB_TLV;
    }

    @Override
    public void onReceive(byte usbPackageType, int receiveDataLength, byte[] recvBuffer) {
        int i;
        Log.d(TAG, "TLV onReceive: suceess! type:[" + usbPackageType + "]len:[" + receiveDataLength + "]data:[" + recvBuffer + "]");
        if (null == mCallBack) {
            Log.e(TAG, "TLV onReceive: fail, CallBack is null");
            return;
        }

        byte[] recvData;
        // 17: data package, 18: progress package
        if (17 == usbPackageType) {
            recvData = new byte[receiveDataLength];
            for (i = 0; i < receiveDataLength; i++) {
                recvData[i] = recvBuffer[i];
            }
            mCallBack.onReceive(recvData);
            Log.d(TAG, "TLV onReceive recvData=" + recvData);
        } else if (18 == usbPackageType) {
            recvData = new byte[receiveDataLength];
            for (i = 0; i < receiveDataLength; i++) {
                recvData[i] = recvBuffer[i];
            }
            mCallBack.onProgress(recvData);
            Log.d(TAG, "TLV onProgress recvData=" + recvData);
        }
    }

    @Override
    public int openDevice(String usbName,
                          CommunicationCallBack callBack,
                          CommunicationManagerBase.CommunicationMode communicationMode) {

        if (null == mUsbManager)
            mUsbManager = UsbManagerAPI.getInstance(mContext);

        // Passing this makes the USB layer deliver inbound packets to onReceive. The callback and
        // mode are stored only when the open returns 0, so a failed open leaves any earlier
        // callback in place.
        int ret = mUsbManager.openDevice(usbName, this, ParserThread.UsbMode.MODE_TLV);

        if (0 == ret) {
            mOpenFlag = true;
            mCallBack = callBack;
            mCommMode = communicationMode;
            Log.d(TAG, "TLV OpenDevice: success");
            mbIsconnected = true;
            return 0;
        }

        Log.e(TAG, "TLV OpenDevice: fail, ret=" + ret);
        return ret;
    }

    /**
     * Never creates the instance; it returns null until getInstance(Context) has run with a
     * non-null context.
     */
    public static UsbManager_TLV getInstance() {
        synchronized (UsbManager_TLV.class) {
            if (null != instance) {
                return instance;
            }
        }
        return null;
    }

}
