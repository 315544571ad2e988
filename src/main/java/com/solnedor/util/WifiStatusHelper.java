/*
 * Reports Wi-Fi connection state to a caller. startMonitoring registers a receiver for Wi-Fi
 * broadcasts. Each handled broadcast's NetworkInfo state is mapped to CONNECTED, CONNECTING or
 * NOT_CONNECTED and passed to WifiStatusListener, with the quote-stripped SSID when connected.
 * When connected but the SSID can't be read and fine location isn't granted,
 * WifiPermissionsListener is asked to request location permissions, and after that the caller can
 * use permissionUpdated to re-read the live state. isReceiverRegistered keeps start and stop
 * paired.
 */
package com.solnedor.util;

import static android.net.NetworkInfo.State.CONNECTED;
import static android.net.NetworkInfo.State.CONNECTING;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;

public class WifiStatusHelper {
    private Context context;
    private WifiReceiver wifiReceiver;
    /**
     * Guards stopMonitoring, because unregistering a receiver that isn't registered throws
     * IllegalArgumentException.
     */
    private boolean isReceiverRegistered = false;
    private WifiStatusListener wifiStatusListener;
    private WifiPermissionsListener wifiPermissionsListener;



    /* 构造函数 */
    public WifiStatusHelper(Context context, WifiStatusListener wifiStatusListener, WifiPermissionsListener wifiPermissionsListener) {
        this.context = context;
        this.wifiStatusListener = wifiStatusListener;
        this.wifiPermissionsListener = wifiPermissionsListener;
    }



    /* 开始监听WiFi状态的变化 */
    public void startMonitoring() {
        // With no context there is nothing to register on, so the call does nothing.
        if (context == null) return;

        // Unregistering first lets startMonitoring be called repeatedly without registering the
        // same reused receiver twice.
        stopMonitoring();

        if (wifiReceiver == null) {
            wifiReceiver = new WifiReceiver();
        }

        // 注册BroadcastReceiver以监听WiFi网络状态和WiFi开关状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        context.registerReceiver(wifiReceiver, intentFilter);

        isReceiverRegistered = true;
    }
    /* 停止监听WiFi状态的变化 */
    public void stopMonitoring() {
        if (context != null && wifiReceiver != null && isReceiverRegistered) {
            // 注销BroadcastReceiver,停止监听WiFi状态
            context.unregisterReceiver(wifiReceiver);
            isReceiverRegistered = false;
        }
    }



    /* 权限申请后刷新WiFi状态 */
    public void permissionUpdated() {
        // Queries the current Wi-Fi NetworkInfo directly instead of waiting for a broadcast, so
        // the listener gets fresh state right after a permission result. Unlike start and stop,
        // this method does not check context for null.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkInfo.getState();

        // 根据不同的wifiState,进行相应的处理
        updateWifiStatus(wifiState);
    }
    /* 根据WiFi状态变化调用回调并处理权限 */
    private void updateWifiStatus(NetworkInfo.State wifiState) {
        Logger.i("wifi", "状态变化：" + wifiState);

        // Only the connected state reads an SSID; every other path passes null.
        if (wifiState == CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String SSID = wifiInfo.getSSID();
            String ssidName = null;

            // The platform wraps the SSID in quotes, so "\"Office\"" becomes Office. A null SSID
            // or the "<unknown ssid>" placeholder leaves ssidName null.
            if (SSID != null && !SSID.equals("<unknown ssid>")) {
                ssidName = SSID.replace("\"", "").replace("\"","");
            } else {
                // 获取不到SSID时检查位置权限
                final String PermissionFine = Manifest.permission.ACCESS_FINE_LOCATION;
                final String PermissionCoarse = Manifest.permission.ACCESS_COARSE_LOCATION;

                // Only fine location is checked, but fine and coarse are both requested. If fine
                // is already granted, nothing is requested and the listener still gets a null
                // name.
                int permissionFine = androidx.core.app.ActivityCompat.checkSelfPermission(context, PermissionFine);
                if (permissionFine == PackageManager.PERMISSION_GRANTED) {
                    Logger.i("permission", "已获取ACCESS_FINE_LOCATION权限");
                } else {
                    Logger.i("permission", "需要请求ACCESS_FINE_LOCATION权限");
                    if (wifiPermissionsListener != null) {
                        wifiPermissionsListener.onRequestLocationPermission(new String[]{PermissionFine, PermissionCoarse});
                    }
                }
            }

            // The status listener is called even when the name is unknown. It has no null check
            // here, so it must be non-null.
            wifiStatusListener.onWifiStatusChanged(WifiStatus.CONNECTED, ssidName);
            Logger.i("wifi", "SSID=" + SSID);
            return;
        }

        if (wifiState == CONNECTING) {
            wifiStatusListener.onWifiStatusChanged(WifiStatus.CONNECTING, null);
            return;
        }

        // Every remaining state, such as DISCONNECTED or SUSPENDED, is reported as NOT_CONNECTED.
        wifiStatusListener.onWifiStatusChanged(WifiStatus.NOT_CONNECTED, null);
    }



    /* 定义一个自定义的BroadcastReceiver来处理连接变化事件 */
    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only network-state and connectivity broadcasts are acted on. A Wi-Fi on/off
            // broadcast, which the filter also delivers, falls through without a callback.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The extra carries the NetworkInfo of the network that changed. Callbacks from
                // here run on the thread the receiver is dispatched on, while permissionUpdated
                // runs on its caller's thread.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State wifiState = networkInfo.getState();

                // 根据不同的wifiState,进行相应的处理
                updateWifiStatus(wifiState);
            }
        }
    }


    /* WiFi状态 */
    public enum WifiStatus {
        CONNECTED,
        CONNECTING,
        NOT_CONNECTED
    }

    /* 接口WiFi状态变更监听器 */
    public interface WifiStatusListener {
        /**
         * SSID is the quote-stripped name only with CONNECTED and a readable name; otherwise it is
         * null.
         */
        void onWifiStatusChanged(WifiStatus status, String SSID);
    }

    /* 接口WiFi权限变更监听器 */
    public interface WifiPermissionsListener {
        /**
         * The array is fine location followed by coarse location.
         */
        void onRequestLocationPermission(String[] permissions);
    }

}
