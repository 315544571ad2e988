package com.solnedor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnedor.BuildConfig;

import java.util.UUID;

/**
 * App-wide helpers. Settings are kept in the "app" shared preferences.
 */
public class AppUtil {
    private static final String PREFS_NAME = "app";
    private static final String KEY_HOST = "host";
    private static final String KEY_CENTER = "center";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SUNMI = "sunmi";
    private static final String KEY_PRINTER_BINDING = "printerBinding";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Shown on the main thread, so any thread may call it. */
    public static void toast(Context ctx, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
    }

    /** The chosen POS host, or null when none is stored. */
    public static Host getHost(Context ctx) {
        String json = prefs(ctx).getString(KEY_HOST, null);
        return json == null ? null : new Gson().fromJson(json, Host.class);
    }

    public static void setHost(Context ctx, Host host) {
        prefs(ctx).edit().putString(KEY_HOST, new Gson().toJson(host)).apply();
    }

    /** The chosen product page path; "" when none is stored. */
    public static String getCenter(Context ctx) {
        return prefs(ctx).getString(KEY_CENTER, "");
    }

    public static void setCenter(Context ctx, String center) {
        prefs(ctx).edit().putString(KEY_CENTER, center).apply();
    }

    /** A random id made on first use and kept for the life of the install. */
    public static synchronized String getUUID(Context ctx) {
        String uuid = prefs(ctx).getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs(ctx).edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getVersionName(Context ctx) {
        return BuildConfig.VERSION_NAME;
    }

    /** The device's Wi-Fi IPv4 address, "0.0.0.0" when not on Wi-Fi. */
    public static String getWifiAddress(Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    public static String getDeviceId(Context ctx) {
        return prefs(ctx).getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(Context ctx, String deviceId) {
        prefs(ctx).edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public static void setSunmiFlag(Context ctx, String flag) {
        prefs(ctx).edit().putString(KEY_SUNMI, flag).apply();
    }

    /** True on SUNMI devices, by the same brand test that PrinterUtil makes. */
    public static boolean isSunmi() {
        return Build.BRAND.indexOf("SUNMI") > -1;
    }

    /** The saved printer bindings as JSON; "" when none are saved. */
    public static String getPrinterBinding(Context ctx) {
        return prefs(ctx).getString(KEY_PRINTER_BINDING, "");
    }

    public static void savePrinterBinding(Context ctx, String json) {
        prefs(ctx).edit().putString(KEY_PRINTER_BINDING, json).apply();
    }

    /** Hides the system navigation bar of the window that holds view. */
    public static void hideNavigationBar(View view) {
        view.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
