/*
 * Adapts a USB HID link from UsbManagerAPI to the CommunicationManagerBase interface. One
 * process-wide instance opens the device in HID mode and registers itself as the UsbCallback, so
 * it receives parsed frames and error codes and forwards them to a single stored
 * CommunicationCallBack. A successful open must come before exchangeData or cancelExchange: both
 * check mbIsconnected and then mOpenFlag (under mOpenFlagLock) before writing through the static
 * mUsbManager. Only duplex mode is accepted, and an unplug error closes the device and clears both
 * flags.
 */
package com.landicorp.emv.comm.api;

import android.content.Context;
import android.util.Log;

import com.landicorp.usb.manager.UsbCallback;
import com.landicorp.usb.manager.UsbManagerAPI;
import com.landicorp.usb.parser.ParserThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsbManager_HID extends CommunicationManagerBase implements
        UsbCallback {
    /**
     * Codes that onError compares against to pick a message for the callback.
     */
    public static final int FRAME_SUCCESS = 0;
    public static final int FRAME_STX_ERROR = -1;
    public static final int FRAME_VERSION_ERROR = -2;
    public static final int FRAME_LENGTH_ERROR = -3;
    public static final int FRAME_LRC_ERROR = -4;
    public static final int FRAME_ETX_ERROR = -5;
    public static final int FRAME_DATA_LENGTH_ERROR = -6;
    public static final int FRAME_USB_UNPLUG_ERROR = -10;
    public static final int FRAME_LOST_PACKAGE = -11;
    /**
     * Positive, unlike the error codes, and delivered through CommunicationCallBack.onError after
     * a cancel frame is written.
     */
    public static final int CANCEL_SUCCESS = 12;

    /**
     * Timeout argument passed to both writeDevice_hid and writeDevice.
     */
    public static final int TIME_OUT = 3000;
    public static final int MAX_SEND_LENGTH = 2048;

    /**
     * Static, so it is shared by every instance; it is created lazily from mContext on the first
     * open or discovery call.
     */
    protected static UsbManagerAPI mUsbManager; // usb 管理类
    protected static Context mContext; // android 系统中用来启动 activity 的主控制器
    private static UsbManager_HID instance;
    private static String libVersion = "1.1.10.1009";
    // passed to UsbManagerAPI.StartDiscovery
    private static boolean discoveryName = false;

    protected CommunicationMode mCommMode = CommunicationMode.MODE_DUPLEX; // 通信模式
    // 默认双工
    protected CommunicationCallBack mCallBack = null;

    /**
     * Taken by the four-argument openDevice, exchangeData, cancelExchange and closeDevice around
     * reads and writes of mOpenFlag.
     */
    protected Object mOpenFlagLock = new Object();
    protected boolean mOpenFlag = false; // USB设备是否打开标志
    protected boolean mbIsconnected = false;// USB设备是否连接标志 false: 未连接

    protected UsbManager_HID(Context context) {
        mContext = context;
    }

    /**
     * Once an instance exists it is returned and the given context is ignored. A null context with
     * no instance yet returns null.
     */
    public synchronized static UsbManager_HID getInstance(Context context) {

        Log.d("UsbManager_HID", "UsbManager_HID version=" + libVersion);

        if (instance != null) {
            return instance;
        }

        if (context != null) {
            instance = new UsbManager_HID(context);
            return instance;
        } else {
            return null;
        }
    }

    /**
     * Never creates the instance; returns null until the context overload has run.
     */
    public static UsbManager_HID getInstance() {
        synchronized (UsbManager_HID.class) {
            if (instance != null) {
                return instance;
            }
        }
        return null;
    }

    public static String getLibVersion() {
        return libVersion;
    }

    public static void setDiscoveryName(boolean value) {
        discoveryName = value;
    }

    /**
     * Opens without a device name. On 0 it stores the callback and mode and sets both flags. A
     * nonzero result is returned unchanged and leaves the state untouched.
     */
    protected int openDevice(CommunicationCallBack callBack,
                             CommunicationMode communicationMode) {
        int ret = 0;

        if (mUsbManager == null)
            mUsbManager = UsbManagerAPI.getInstance(mContext);
        ret = mUsbManager.openDevice(this, ParserThread.UsbMode.MODE_HID);
        if (ret == 0) {
            // 初始化HID成功
            mOpenFlag = true;
            mCallBack = callBack;
            mCommMode = communicationMode;
            Log.d("UsbManager_HID", "HID OpenDevice: success");
            mbIsconnected = true;
            return 0;
        } else {
            Log.e("UsbManager_HID", "HID OpenDevice: fail, ret=" + ret);

            return ret;
        }

    }

    /**
     * Uses the stored mContext to create the manager, not the argument, and passes the static
     * discoveryName flag.
     */
    public synchronized Map<String, String> startDiscovery(Context context) {
        Log.d("UsbManager_HID", "USB startDiscovery...");
        if (mUsbManager == null)
            mUsbManager = UsbManagerAPI.getInstance(mContext);

        return mUsbManager.StartDiscovery(discoveryName);
    }

    /**
     * A negative result from the manager is returned as is. Otherwise onSendOK is called and 0 is
     * returned, not the manager's positive result. mCallBack must be non-null here, which
     * exchangeData ensures.
     */
    protected int WriteDevice(byte[] data) {
        int ret = 0;

        ret = mUsbManager.writeDevice_hid(data, TIME_OUT);
        if (ret < 0) {
            Log.e("UsbManager_HID", "HID exchangeData: fail, ret=" + ret);
            return ret;
        }

        Log.d("UsbManager_HID", "HID exchangeData: success");
        mCallBack.onSendOK();

        return 0;
    }

    @Override
    public int openDevice(String usbDeviceName) {
        // Chains to the four-argument overload with a null callback and duplex mode. A later
        // exchangeData(list, timeout) then passes null and gets -2 unless setCallBack was called
        // first.
        return openDevice(usbDeviceName, (CommParameter) null);
    }

    @Override
    public int openDevice(String usbDeviceName, CommParameter parameter) {
        return openDevice(usbDeviceName, parameter, null,
                CommunicationMode.MODE_DUPLEX);
    }

    @Override
    public synchronized int openDevice(String usbDeviceName, CommunicationCallBack back) {
        return openDevice(usbDeviceName, null, back,
                CommunicationMode.MODE_DUPLEX);
    }

    /**
     * Does no mode check and takes no lock itself; both come from the four-argument overload when
     * called through it.
     */
    @Override
    public int openDevice(String usbDeviceName, CommunicationCallBack callBack,
                          CommunicationMode communicationMode) {
        int ret = 0;

        if (mUsbManager == null)
            mUsbManager = UsbManagerAPI.getInstance(mContext);
        ret = mUsbManager.openDevice(usbDeviceName, this, ParserThread.UsbMode.MODE_HID);
        if (ret == 0) {
            mOpenFlag = true;
            mCallBack = callBack;
            mCommMode = communicationMode;
            Log.d("UsbManager_HID", "HID OpenDevice: success");
            mbIsconnected = true;
            return 0;
        } else {
            Log.e("UsbManager_HID", "HID OpenDevice: fail, ret=" + ret);

            return ret;
        }
    }

    @Override
    public int openDevice(String usbDeviceName, CommParameter parameter,
                          CommunicationCallBack back, CommunicationMode communicationMode) {
        // Holding the lock for the whole open keeps exchange and close from seeing mOpenFlag
        // before the callback and mode are stored. A non-duplex mode returns -5 before the device
        // is touched.
        synchronized (mOpenFlagLock) {
            Log.d("UsbManager_HID", "OpenDevice");
            if (communicationMode != CommunicationMode.MODE_DUPLEX) {

                Log.e("UsbManager_HID",
                        "OpenDevice: fail, the communication mode is not duplex");
                return -5;
            }

            return openDevice(usbDeviceName, back, communicationMode);
        }
    }

    @Override
    public synchronized int openDeviceWithSetpin(String usbDeviceName, String stringOfPIN,
                                    CommunicationCallBack back) {
        return 0;
    }

    @Override
    public synchronized int openDeviceWithSetpin(String usbDeviceName, String stringOfPIN,
                                    CommunicationCallBack back, CommunicationMode communicationMode) {
        return 0;
    }

    @Override
    public synchronized int exchangeData(List<Byte> sendData, long timeout) {
        return exchangeData(sendData, timeout, mCallBack);
    }

    /**
     * Returns -1 when not connected or not open. Returns -2 when the mode is not duplex or the
     * callback is null. Otherwise it returns WriteDevice's result.
     */
    @Override
    public synchronized int exchangeData(List<Byte> sendData, long timeout,
                                         CommunicationCallBack callBack) {
        Log.d("UsbManager_HID", "exchangeData data:" + sendData + ", timeout:"
                + timeout);
        if (!mbIsconnected) {
            Log.e("UsbManager_HID", "usb device is not connected!");
            return -1;
        }
        synchronized (mOpenFlagLock) {
            if (!mOpenFlag) {
                Log.e("UsbManager_HID", "exchangeData: fail, is not open");
                return -1;
            }
        }

        if (CommunicationMode.MODE_DUPLEX == mCommMode && callBack != null) {
            // The supplied callback replaces the stored one, so later onReceive and onError calls
            // also go to it.
            mCallBack = callBack;

            // Unboxes each Byte, so a list holding a null element throws NullPointerException. For
            // example, [0x02, 0x30] becomes byte[]{2, 48}.
            byte[] bytPac = new byte[sendData.size()];
            for (int iIndex = 0; iIndex < bytPac.length; iIndex++) {
                bytPac[iIndex] = sendData.get(iIndex);
            }
            return WriteDevice(bytPac);

        } else {
            Log.e("UsbManager_HID",
                    "exchangeData: fail, the communication mode is not duplex,"
                            + " or the CallBack parameter is null");
            return -2;
        }

    }

    @Override
    public void onError(int intCode) {
        Log.d("UsbManager_HID", "onError! " + intCode);
        if (mCallBack == null) {
            Log.e("UsbManager_HID", "onError: fail, CallBack is null");
            return;
        }
        if (intCode == FRAME_STX_ERROR) {
            mCallBack.onError(intCode, "protocol stx error");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] protocol stx error");
        } else if (intCode == FRAME_VERSION_ERROR) {
            mCallBack.onError(intCode, "protocol version error");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] protocol version error");

        } else if (intCode == FRAME_LENGTH_ERROR) {
            mCallBack.onError(intCode, "protocol length error");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] protocol length error");
        } else if (intCode == FRAME_LRC_ERROR) {
            mCallBack.onError(intCode, "protocol lrc error");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] protocol lrc error");
        } else if (intCode == FRAME_ETX_ERROR) {
            mCallBack.onError(intCode, "protocol etx error");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] protocol etx error");
        } else if (intCode == FRAME_USB_UNPLUG_ERROR) {
            // The callback hears about the unplug before closeDevice clears the flags. After that,
            // exchangeData and cancelExchange return -1 until the device is reopened.
            mCallBack.onError(intCode, "usb device unpluged");
            closeDevice();
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] usb device unpluged");
        } else if (intCode == FRAME_LOST_PACKAGE) {
            mCallBack.onError(intCode, "package lost");
            Log.d("UsbManager_HID", "onError: code[" + intCode
                    + "] package lost");
        }
    }

    @Override
    public void onReceive(byte type, int len, byte[] data) {
        Log.i("UsbManager_HID", "HID onReceive: suceess! type:[" + type + "]"
                + "len:[" + len + "]" + "data:[" + data + "]");
        if (mCallBack == null) {
            Log.e("UsbManager_HID", "HID onReceive: fail, CallBack is null");
            return;
        }

        mCallBack.onReceive(data);
        Log.i("UsbManager_HID", "HID onReceive recvData=" + data);

    }

    @Override
    public synchronized int cancelExchange() {
        Log.d("UsbManager_HID", "cancelExchange()");
        int ret = 0;

        if (!mbIsconnected) {
            Log.e("UsbManager_HID", "cancelExchange: usb device is not connected!");
            return -1;
        }
        synchronized (mOpenFlagLock) {
            if (!mOpenFlag) {
                Log.e("UsbManager_HID", "cancelExchange: fail, is not open");
                return -1;
            }
        }

        if (CommunicationMode.MODE_DUPLEX != mCommMode) {
            Log.e("UsbManager_HID",
                    "cancelExchange: fail, the communication mode is not duplex");
            return -2;
        }

        // Writes type byte 0x16 with zero length and no payload.
        ret = mUsbManager.writeDevice((byte) 0x16, 0, null, TIME_OUT);
        if (ret < 0) {
            Log.e("UsbManager_HID", "cancelExchange: send fail, ret=" + ret);
            return ret;
        }

        Log.d("UsbManager_HID", "cancelExchange: success");

        // Success is reported through onError with CANCEL_SUCCESS (12). The method then returns
        // the manager's non-negative result.
        if (mCallBack != null) {
            mCallBack.onError(CANCEL_SUCCESS, "Cancel success.");
        }
        return ret;
    }

    @Override
    public synchronized boolean calibrateCommParameter(String usbDeviceName,
                                          CalibrateParamCallback callback) {

        return true;

    }

    @Override
    public synchronized boolean isConnected() {
        return mbIsconnected;
    }

    @Override
    public synchronized void closeDevice() {

        // Only acts while open, so repeated calls after the first do nothing and do not call the
        // manager again.
        synchronized (mOpenFlagLock) {
            if (mOpenFlag) {
                mUsbManager.closeDevice();
                mOpenFlag = false;
                Log.d("UsbManager_HID", "closeDevice: success");
                mbIsconnected = false;
            }
        }
    }

    @Override
    public int getCommunicationMode() {
        if (mCommMode == CommunicationMode.MODE_DUPLEX) {
            return 1;
        }
        Log.e("UsbManager_HID",
                "getCommunicationMode: the communication mode is not duplex");
        return 0;
    }

    @Override
    public CommunicationCallBack getCallBack() {
        return mCallBack;
    }

    @Override
    public void setCallBack(CommunicationCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public DeviceCommunicationChannel getDeviceCommunicationChannel() {
        return DeviceCommunicationChannel.USB_HID;
    }

    @Override
    public synchronized void closeResource() {

    }

    @Override
    public void breakOpenProcess() {
        return;

    }

    @Override
    public void cancelDownload() {

    }

    @Override
    public void downLoad(String filePath, DownloadCallback downloadCallback) {

    }

    @Override
    public synchronized void stopCalibrate() {

    }

    @Override
    public void newDownload(String filePath, DownloadCallback downloadCallback) {

    }

    @Override
    public ArrayList<DeviceInfo> getBondedDevices() {
        return null;
    }
}
