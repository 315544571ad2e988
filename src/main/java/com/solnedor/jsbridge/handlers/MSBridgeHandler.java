package com.solnedor.jsbridge.handlers;

import android.util.Log;
import android.webkit.WebView;

import com.solnedor.jsbridge.error.MSBridgeError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge handler protocol interface
 * External bridges implement this interface to handle JavaScript requests
 */
public interface MSBridgeHandler {
    /**
     * Handler name
     */
    String getName();
    
    /**
     * List of supported actions
     */
    String[] getActions();
    
    /**
     * Handle an action
     * @param action Action name
     * @param parameters Parameter dictionary
     * @param webView WebView instance
     * @param completion Completion callback
     */
    void handleAction(String action, JSONObject parameters, WebView webView, MSBridgeResultCallback completion);
    
    /**
     * Bridge result class
     */
    class MSBridgeResult {
        private final Map<String, Object> data;
        
        public MSBridgeResult(Map<String, Object> data) {
            // A null map becomes an empty one, so getData and toJSONObject never see null.
            this.data = data != null ? data : new HashMap<>();
        }
        
        public Map<String, Object> getData() {
            return data;
        }
        
        /**
         * Convert to JSONObject format
         */
        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                // JSONObject.put throws for a non-finite double. The catch logs it and returns the
                // entries copied so far. HashMap order is unspecified, so which entries survive is
                // not fixed.
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                Log.e("JSBridge", "bridge handler toJSONObject:"+ Log.getStackTraceString(e));
            }
            return json;
        }
    }
    
    /**
     * Bridge result callback interface
     */
    interface MSBridgeResultCallback {
        /**
         * Handlers here pass a result with a null error, or a null result with an error. Storage
         * actions other than a found get pass both as null.
         */
        void onResult(MSBridgeResult result, MSBridgeError error);
    }
}
