/*
 * Loads the jsbridge.js script as a string, from the Context's assets when a context is given and
 * otherwise from the classloader under "assets/". It returns the empty string when the resource
 * can't be found or an IOException occurs. Lines are joined with "\n", so the result always ends
 * with a newline and line endings become uniform.
 */
package com.solnedor.jsbridge.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

/**
 * Bundle helper
 * Used to load built-in JavaScript files
 */
public class MSBundleHelper {
    
    private static final String JS_BRIDGE_FILE = "jsbridge.js";
    
    /**
     * Read JavaScript code from assets
     */
    public static String getJSBridgeCode() {
        return getJSBridgeCode(null);
    }
    
    /**
     * Read JavaScript code from assets
     */
    public static String getJSBridgeCode(Context context) {
        try {
            InputStream inputStream;
            if (context != null) {
                inputStream = context.getAssets().open(JS_BRIDGE_FILE);
            } else {
                // requireNonNull throws NullPointerException when there is no classloader, and the
                // IOException catch below does not handle that.
                inputStream = Objects.requireNonNull(MSBundleHelper.class.getClassLoader()).getResourceAsStream("assets/" + JS_BRIDGE_FILE);
            }

            if (inputStream == null) {
                return "";
            }
            
            // With no charset given, the reader uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder code = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                code.append(line).append("\n");
            }
            reader.close();
            inputStream.close();
            
            return code.toString();
        } catch (IOException e) {
            Log.e("JSBridge", "Failed to read " + JS_BRIDGE_FILE, e);
            return "";
        }
    }
}
