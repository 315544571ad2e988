/*
 * Reports camera and location permission state to JavaScript through the checkPermission and
 * requestPermission actions, both of which answer with the same map built by checkPermission. The
 * "type" parameter is resolved to an MSPermissionType before the action is even compared, and the
 * shared MSPermissionManager instance supplies the status and availability. A missing manager
 * gives a code-0 error, and an unknown action gives NO_SUPPORT_ACTION.
 */
package com.solnedor.jsbridge.handlers;

import android.content.Context;
import android.webkit.WebView;

import com.solnedor.jsbridge.core.MSPermissionManager;
import com.solnedor.jsbridge.error.MSBridgeError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Permission handler (extended features)
 * Handles permission checking and requesting
 */
public class MSPermissionHandler implements MSBridgeHandler {
    private final Context context;
    private final MSPermissionManager permissionManager;
    
    // Supported actions
    private static final String ACTION_CHECK_PERMISSION = "checkPermission";
    private static final String ACTION_REQUEST_PERMISSION = "requestPermission";
    
    public MSPermissionHandler(Context context) {
        this.context = context;
        // The manager is taken once here from the shared instance and then reused for every
        // request.
        this.permissionManager = MSPermissionManager.getInstance(context);
    }
    
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
    
    @Override
    public String[] getActions() {
        return new String[]{ACTION_CHECK_PERMISSION, ACTION_REQUEST_PERMISSION};
    }
    
    @Override
    public void handleAction(String action, JSONObject parameters, WebView webView, MSBridgeResultCallback completion) {
        // This guard covers getInstance having returned null, since the field is final and set
        // only in the constructor.
        if (permissionManager == null) {
            MSBridgeError error = new MSBridgeError(
                    0,
                    "Permission manager not initialized"
            );
            if (completion != null) {
                completion.onResult(null, error);
            }
            return;
        }
        
        // parameters must be non-null because it is read before any action check. A missing "type"
        // key gives the empty string to fromString.
        String typeString = parameters.optString("type");
        MSPermissionManager.MSPermissionType type = MSPermissionManager.MSPermissionType.fromString(typeString);
        
        if (ACTION_CHECK_PERMISSION.equals(action)) {
            Map<String, Object> result = checkPermission(type);
            if (completion != null) {
                completion.onResult(new MSBridgeResult(result), null);
            }
        } else if (ACTION_REQUEST_PERMISSION.equals(action)) {
            // Request permission: returns the current status, no request is made here
            Map<String, Object> result = checkPermission(type);
            if (completion != null) {
                completion.onResult(new MSBridgeResult(result), null);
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
     * Check permission
     */
    private Map<String, Object> checkPermission(MSPermissionManager.MSPermissionType type) {
        Map<String, Object> result = new HashMap<>();
        
        // type must be non-null, because a switch on a null enum value throws
        // NullPointerException.
        switch (type) {
            case CAMERA:
                int cameraStatus = permissionManager.getStatusForPermission(type);
                result.put("available", permissionManager.isCameraAvailable(context));
                result.put("status", cameraStatus);
                return result;
                
            // Both location types share one branch, so availability reflects location as a whole,
            // while status is still looked up for the exact type asked.
            case LOCATION_WHEN_IN_USE:
            case LOCATION_ALWAYS:
                int locationStatus = permissionManager.getStatusForPermission(type);
                result.put("available", permissionManager.isLocationAvailable());
                result.put("status", locationStatus);
                return result;
                
            // Any type without its own branch reports available false and status 3, with no call
            // to the manager.
            default:
                result.put("available", false);
                result.put("status", 3);
                return result;
        }
    }
}
