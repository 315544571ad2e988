/*
 * Looks for Bluetooth devices whose names start with "MOB55", running classic discovery and a BLE
 * scan side by side for SCAN_PERIOD milliseconds. getInstance returns one shared instance that
 * holds the scan state. scanMobyDevices rejects an overlapping scan, missing permissions or an
 * adapter that is absent or off, then starts both scans and posts stopScan to the main looper.
 * Both scan paths feed handleFoundDevice, which keeps distinct matching names. stopScan ends both
 * scans and gives the callback a copy of the names.
 */
package com.solnedor.tripos_lib.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class BluetoothScanner {
    /**
     * 5000 ms, so results are delivered 5 seconds after a scan starts.
     */
    private static final long SCAN_PERIOD = 5000;
    private static BluetoothScanner instance;
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bleScanner;

    private ScanCallback bleCallback;
    private BroadcastReceiver classicReceiver;
    private ScanResultCallback userCallback;
    /**
     * Tied to the main looper, so stopScan and onScanFinished run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only after every check passes and cleared in stopScan, so a second scan in between gets
     * onError.
     */
    private boolean isScanning = false;
    private final List<String> filteredNames = new ArrayList<>();

    public interface ScanResultCallback {
        void onScanFinished(List<String> foundDevices);
        void onError(String errorMsg);
    }

    private BluetoothScanner(Context context) {
        // The long-lived instance keeps the application context, not whatever context was passed
        // in.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager.getAdapter();
        // 设备不支持蓝牙时 adapter 为 null
        bleScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
    }

    /**
     * The context is used only on the first call; later callers get the same instance whatever
     * they pass.
     */
    public static synchronized BluetoothScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothScanner(context);
        }
        return instance;
    }

    /**
     * 同时扫描经典蓝牙和 BLE 设备名，并过滤符合条件的名字，最多等待5秒
     *
     * @param callback 扫描回调
     */
    public void scanMobyDevices(ScanResultCallback callback) {
        // The running scan keeps its own callback; the new caller only gets this error.
        if (isScanning) {
            callback.onError("扫描已在进行中，请稍后");
            return;
        }
        userCallback = callback;
        filteredNames.clear();

        if (!hasRequiredPermissions()) {
            callback.onError("缺少蓝牙扫描或定位权限");
            return;
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            callback.onError("蓝牙未打开");
            return;
        }
        isScanning = true;

        // The receiver is registered before discovery starts so that early ACTION_FOUND broadcasts
        // are not missed.
        registerClassicReceiver();
        bluetoothAdapter.startDiscovery();

        // Without a BLE scanner only classic discovery runs, and the timer still ends the scan.
        if (bleScanner != null) {
            bleCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = result.getDevice();
                    handleFoundDevice(device);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // 忽略扫描失败
                }
            };
            bleScanner.startScan(bleCallback);
        }
        // 停止扫描时回调用户
        handler.postDelayed(this::stopScan, SCAN_PERIOD);
    }

    private void handleFoundDevice(BluetoothDevice device) {
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // 无权限读取设备名时按无名设备处理
            name = null;
        }
        // For example "MOB55-A1" is kept once even when both scans report it, while "MOB54" or a
        // device without a name is dropped.
        if (name != null && !TextUtils.isEmpty(name) && name.startsWith("MOB55")) {
            if (!filteredNames.contains(name)) {
                filteredNames.add(name);
            }
        }
    }

    /**
     * The isScanning check makes a teardown run only once per scan. Errors from unregistering the
     * receiver are swallowed.
     */
    private void stopScan() {
        if (isScanning) {
            isScanning = false;
            bluetoothAdapter.cancelDiscovery();
            try {
                context.unregisterReceiver(classicReceiver);
            } catch (Exception ignore) {
            }
            if (bleScanner != null && bleCallback != null) {
                bleScanner.stopScan(bleCallback);
            }
            if (userCallback != null) {
                // The callback is cleared before it runs, and it gets a copy, so clearing
                // filteredNames at the next scan leaves the delivered list unchanged.
                ScanResultCallback cb = userCallback;
                userCallback = null;
                cb.onScanFinished(new ArrayList<>(filteredNames));
            }
        }
    }

    private void registerClassicReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // ACTION_DISCOVERY_FINISHED is registered but onReceive handles only ACTION_FOUND, so the
        // timer alone ends the scan.
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        classicReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        handleFoundDevice(device);
                    }
                }
            }
        };
        context.registerReceiver(classicReceiver, filter);
    }

    private boolean hasRequiredPermissions() {
        // From API 31 both BLUETOOTH_SCAN and fine location are required; below that, fine
        // location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean scanPerm = ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            boolean locPerm = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            return scanPerm && locPerm;
        } else {
            // Android 12 以下，定位权限替代
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
