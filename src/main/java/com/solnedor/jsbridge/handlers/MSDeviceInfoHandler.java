/*
 * Answers the single "getDeviceInfo" action with a map of the device model, the fixed OS name
 * "Android" and the Android release string, using "unknown" when a Build field is null. Any other
 * action completes with a NO_SUPPORT_ACTION error, and a null completion drops the result.
 */
package com.solnedor.jsbridge.handlers;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.solnedor.jsbridge.error.MSBridgeError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device info handler
 * Handles all device info related requests from JavaScript layer
 */
public class MSDeviceInfoHandler implements MSBridgeHandler {
    private final Context context;
    
    // Supported actions
    private static final String ACTION_GET_DEVICE_INFO = "getDeviceInfo";
    
    public MSDeviceInfoHandler(Context context) {
        this.context = context;
    }
    
    @Override
    public String getName() {
        // The name comes from the runtime class, so a subclass reports its own simple name instead
        // of this one.
        return this.getClass().getSimpleName();
    }
    
    @Override
    public String[] getActions() {
        return new String[]{ACTION_GET_DEVICE_INFO};
    }
    
    @Override
    public void handleAction(String action, JSONObject parameters, WebView webView, MSBridgeResultCallback completion) {
        // The match is exact and case-sensitive, and a null action also falls through to the
        // unsupported-action error.
        if (ACTION_GET_DEVICE_INFO.equals(action)) {
            Map<String, Object> deviceInfo = getDeviceInfo();
            if (completion != null) {
                completion.onResult(new MSBridgeResult(deviceInfo), null);
            }
        } else {
            // Action not found
            MSBridgeError error = new MSBridgeError(MSBridgeError.ErrorCode.NO_SUPPORT_ACTION);
            if (completion != null) {
                completion.onResult(null, error);
            }
        }
    }
    
    /**
     * Get device information
     */
    private Map<String, Object> getDeviceInfo() {
        // A new map is built on each call, so the caller may keep or change it freely.
        Map<String, Object> info = new HashMap<>();
        
        // Device model
        info.put("device", Build.MODEL != null ? Build.MODEL : "unknown");
        
        // OS type
        info.put("os", "Android");
        
        // Android version
        info.put("version", Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "unknown");
        
        return info;
    }
}
