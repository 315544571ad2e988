/*
 * Returns the string at key inside the "labels" object of bridge parameters: null when parameters
 * or labels are missing, and the empty string when the key is absent.
 */
package com.solnedor.jsbridge.utils;

import org.json.JSONObject;

public class MSJSBridgeUtils {
    public static String valueFromLabelsInParams(JSONObject parameters, String key) {
        if (parameters == null) {
            return null;
        }
        
        JSONObject labels = parameters.optJSONObject("labels");
        if (labels == null) {
            return null;
        }
        
        return labels.optString(key);
    }
}
