/*
 * Routes all of this process's traffic through a cellular network that has internet capability,
 * and later undoes that, choosing bindProcessToNetwork from Android M and setProcessDefaultNetwork
 * before it. The network from the last successful bind is kept in a static field, read through
 * getBoundNetwork and cleared on restore. isCurrentlyOnMobileNetwork checks the system's active
 * network, which is separate from the process binding.
 */
package com.solnedor.tripos_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetworkHelper {
    /**
     * Set only after a bind returns true, and reset to null by restoreDefaultNetwork.
     */
    private static Network boundNetwork = null;
    private static final String TAG = "NetworkHelper";

    public static boolean bindToAvailableMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Logger.e(TAG, "ConnectivityManager is null");
            return false;
        }
        Network[] allNetworks = cm.getAllNetworks();
        // Only the first network that is cellular and has internet is tried; any outcome of that
        // attempt returns at once, so other cellular networks are not tried.
        for (Network network : allNetworks) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null
                    && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {

                try {
                    boolean bound;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bound = cm.bindProcessToNetwork(network);
                    } else {
                        bound = ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    // A false result leaves boundNetwork unchanged.
                    if (!bound) {
                        Logger.e(TAG, "❌ 绑定移动网络失败: " + network);
                        return false;
                    }
                    boundNetwork = network;
                    Logger.i("✅ 已绑定到可用移动网络: " + network);
                    return true;
                } catch (Exception e) {
                    Logger.e("❌ 绑定移动网络失败", e);
                    return false;
                }
            }
        }
        // Reached when no network matches, including when getAllNetworks returns an empty array.
        Logger.i(TAG, "❌ 未找到可用的移动网络");
        return false;
    }

    public static void restoreDefaultNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing null removes the process binding so traffic follows the system default
            // again; the field is cleared in either SDK branch.
            cm.bindProcessToNetwork(null);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
        boundNetwork = null;
        Log. i(TAG, "🔁 已恢复默认网络");
    }

    public static boolean isCurrentlyOnMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Before M this relies on the NetworkInfo type of the active network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
        // Only the transport is checked here, not the internet capability that the bind method
        // requires.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static Network getBoundNetwork() {
        return boundNetwork;
    }
}
