/*
 * Saves, reads and clears JavaScript values in MSJSStorage, keyed by the host of the WebView's
 * current URL so that each site's values are kept apart. Save and clear finish with a null result
 * and a null error. A get sends {"value": v} only when a stored value exists, and an unknown
 * action finishes with NO_SUPPORT_ACTION.
 */
package com.solnedor.jsbridge.handlers;

import android.content.Context;
import android.webkit.WebView;

import com.solnedor.jsbridge.core.MSJSStorage;
import com.solnedor.jsbridge.error.MSBridgeError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Storage handler (extended features)
 * Handles storage operations between JavaScript and native layer
 * Web storage isolated by host, no conflict
 */
public class MSStorageHandler implements MSBridgeHandler {
    private final Context context;
    
    // Supported actions
    private static final String ACTION_SAVE_STORAGE = "saveStorage";
    private static final String ACTION_GET_STORAGE = "getStorage";
    private static final String ACTION_CLEAR_STORAGE = "clearStorage";
    
    public MSStorageHandler(Context context) {
        this.context = context;
    }
    
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
    
    @Override
    public String[] getActions() {
        return new String[]{ACTION_SAVE_STORAGE, ACTION_GET_STORAGE, ACTION_CLEAR_STORAGE};
    }
    
    @Override
    public void handleAction(String action, JSONObject parameters, WebView webView, MSBridgeResultCallback completion) {
        if (context == null) {
            MSBridgeError error = new MSBridgeError(
                    0,
                    "Context not initialized"
            );
            if (completion != null) {
                completion.onResult(null, error);
            }
            return;
        }
        
        // Get host: from WebView current URL
        String host;
        // webView must be non-null here.
        if (webView.getUrl() != null) {
            String urlString = webView.getUrl();
            host = urlString.replaceAll("^[^/?#]*://([^/]+).*", "$1");
        } else {
            host = "default";
        }
        
        Object value = null;
        MSBridgeError error = null;
        
        if (ACTION_SAVE_STORAGE.equals(action)) {
            // A missing key becomes the empty string, which is then used as a real storage key.
            String key = parameters.optString("key");
            // opt returns null for a missing "value", or JSONObject.NULL for an explicit JSON
            // null, and either is passed to storage as is.
            Object data = parameters.opt("value");
            MSJSStorage.setValue(data, key, host, context);
        } else if (ACTION_GET_STORAGE.equals(action)) {
            String key = parameters.optString("key");
            value = MSJSStorage.getValue(key, host, context);
        } else if (ACTION_CLEAR_STORAGE.equals(action)) {
            MSJSStorage.clearAllForHost(host, context);
        } else {
            // Action not found
            error = new MSBridgeError(MSBridgeError.ErrorCode.NO_SUPPORT_ACTION);
        }
        
        // Only a non-null get result produces data. A save, a clear and a get that finds nothing
        // all end as (null, null), so the caller can't tell them apart.
        if (value != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("value", value);
            if (completion != null) {
                completion.onResult(new MSBridgeResult(data), error);
            }
        } else {
            if (completion != null) {
                completion.onResult(null, error);
            }
        }
    }
}
