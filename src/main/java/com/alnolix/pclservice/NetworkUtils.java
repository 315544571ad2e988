/*
 * Answers whether the device has connectivity over any transport, over Wi-Fi, or over mobile data,
 * each check first getting the ConnectivityManager from the given Context. On Android M and above
 * every public check looks only at the capabilities of the active network. Below M, the general
 * check reads the active NetworkInfo, while the Wi-Fi and mobile checks scan every network for a
 * connected one of the requested legacy type. A missing ConnectivityManager makes every public
 * check return false, and no state is kept between calls.
 */
package com.alnolix.pclservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

class NetworkUtils {

    /**
     * Return whether any network is connected.
     */
    public static boolean isConnected(Context context) {
        // getSystemService may hand back null, and the check then reports no connection rather
        // than failing.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        // Only the default network counts here: if the active network is Wi-Fi while cellular is
        // also up, isConnected and isWifiConnected return true but isMobileConnected returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Null when there is no active network or it has no capabilities, which makes the
            // result false.
            NetworkCapabilities networkCapabilities = getNetworkCapabilities(connectivityManager);
            // Only the presence of a transport is tested, not whether the network reaches the
            // internet, so an active VPN or Bluetooth network is enough.
            return ((networkCapabilities != null) &&
                    (
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
                    )
            );
        }

        // Fallback for older releases, using the default network's NetworkInfo.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return ((info != null) && info.isConnected());
    }

    /**
     * Return whether wifi is connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = getNetworkCapabilities(connectivityManager);
            // A Wi-Fi Aware transport is counted as Wi-Fi as well.
            return ((networkCapabilities != null) &&
                    (   (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                            || (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))
                    )
            );
        }

        // Unlike the M path, this scans all networks, so a connected Wi-Fi network counts even
        // when it is not the default one.
        return isConnected(connectivityManager, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Return whether mobile data is connected
     */
    public static boolean isMobileConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = getNetworkCapabilities(connectivityManager);
            return ((networkCapabilities != null) &&
                    (   (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    )
            );
        }

        return isConnected(connectivityManager, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Returns null at the first missing step (manager, active network or its capabilities), so
     * callers test a single null.
     */
    private static NetworkCapabilities getNetworkCapabilities(ConnectivityManager connectivityManager)
    {
        if (connectivityManager == null)
            return null;
        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return null;
        return connectivityManager.getNetworkCapabilities(network);
    }

    private static boolean isConnected(ConnectivityManager connectivityManager, int type)
    {
        // The first connected network of the requested type ends the scan with true; otherwise
        // false after all networks are seen.
        for (Network network : connectivityManager.getAllNetworks()) {
            try {
                // A NullPointerException raised while reading one network's info is caught, and
                // only that network is skipped.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if ((networkInfo != null) && (networkInfo.getType() == type) && networkInfo.isConnected()) {
                    return true;
                }
            } catch (NullPointerException e) {
                // ignore this type;
            }
        }
        return false;
    }
}
