package com.alnolix.pclservice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.alnolix.pclutilities.PclLog;
import com.alnolix.pclutilities.PclUtilities;

import java.util.UUID;

/**
 * Service running the companion links: a Bluetooth thread for an activated Bluetooth companion and
 * a USB thread for an activated USB companion. Each link, once up, is offered on the local socket
 * of its IpThread. The activated companion is read through PclUtilities from the file named by the
 * start intent (extras PACKAGE_NAME, FILE_NAME).
 */
public abstract class BluetoothService extends Service {

    protected static final String TAG = "PCLSERVICELIB_2.21.02";

    /** Serial Port Profile UUID */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    volatile boolean mBtConnected = false;
    BluetoothAdapter mBtAdapter;
    String mBtRemoteAddress;
    PclUtilities mPclUtil;

    BluetoothThread mBluetoothThread;
    UsbThread mUsbThread;

    private final BroadcastReceiver mUsbDetachedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mUsbThread != null)
                mUsbThread.onUsbDeviceDetached((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("FILE_NAME") != null) {
            String lPackage = intent.getStringExtra("PACKAGE_NAME");
            mPclUtil = new PclUtilities(this, lPackage != null ? lPackage : getPackageName(), intent.getStringExtra("FILE_NAME"));
        }
        if (mPclUtil != null)
            startComThreads();
        return START_STICKY;
    }

    /**
     * @return the Bluetooth address of the activated companion, or null when the activated one is
     * not a Bluetooth device.
     */
    String getBluetoothAddress() {
        String lCompanion = mPclUtil != null ? mPclUtil.getActivatedCompanion() : null;
        return lCompanion != null && BluetoothAdapter.checkBluetoothAddress(lCompanion) ? lCompanion : null;
    }

    /**
     * @return the running link thread whose IpThread is up, or null.
     */
    ComDriverThread getConnectedThread() {
        for (ComDriverThread lThread : new ComDriverThread[]{mBluetoothThread, mUsbThread}) {
            if (lThread != null && lThread.mIpThread != null && lThread.mIpThread.isAlive())
                return lThread;
        }
        return null;
    }

    private synchronized void startComThreads() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null && (mBluetoothThread == null || !mBluetoothThread.isAlive())) {
            mBluetoothThread = new BluetoothThread(this);
            mBluetoothThread.start();
        }
        if (mUsbThread == null) {
            IntentFilter lFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(mUsbDetachedReceiver, lFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(mUsbDetachedReceiver, lFilter);
        }
        if (mUsbThread == null || !mUsbThread.isAlive()) {
            mUsbThread = new UsbThread(this);
            mUsbThread.start();
        }
    }

    @Override
    public void onDestroy() {
        PclLog.d(TAG, "BluetoothService: onDestroy");
        if (mBluetoothThread != null)
            mBluetoothThread.cancel();
        if (mUsbThread != null) {
            unregisterReceiver(mUsbDetachedReceiver);
            mUsbThread.cancel();
        }
        mBluetoothThread = null;
        mUsbThread = null;
        super.onDestroy();
    }
}
