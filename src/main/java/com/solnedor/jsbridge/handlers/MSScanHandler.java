/*
 * Opens ScanActivity to read a QR code or barcode and returns the scanned text to JavaScript. The
 * constructor registers an activity-result launcher, so the handler must be created before the
 * activity reaches STARTED, as registerForActivityResult requires. handleAction saves its callback
 * in a field, checks the camera status and, when scanning may go ahead, launches the scan with
 * label texts taken from the parameters. The launcher callback later reads that field, so each
 * handleAction call replaces the receiver of the next scan result.
 */
package com.solnedor.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solnedor.jsbridge.core.MSPermissionManager;
import com.solnedor.jsbridge.error.MSBridgeError;
import com.solnedor.jsbridge.feature.scan.ScanActivity;
import com.solnedor.jsbridge.utils.MSJSBridgeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Scan handler (extended features)
 * Handles QR code/barcode scanning requests
 */
public class MSScanHandler implements MSBridgeHandler {
    private static final String ACTION_SCAN_CODE = "scanCode";
    
    private final Context context;
    /**
     * Stays null when the context is not an Activity, and handleAction only uses it on the
     * Activity path.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Holds the callback from the latest handleAction call, because the launcher result arrives
     * later and needs somewhere to send its answer.
     */
    private MSBridgeResultCallback completion;
    
    public MSScanHandler(Context context) {
        this.context = context;
        
        // Set up scan result launcher (if Activity)
        if (context instanceof Activity) {
            // The Activity check passes for any Activity, but this cast needs a ComponentActivity,
            // or it throws ClassCastException.
            launcher = ((ComponentActivity) context)
                .registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // A result that arrives before any handleAction call has nowhere to go and
                        // is discarded.
                        if (completion == null) {
                            return;
                        }
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Map<String, Object> data = new HashMap<>();
                            Intent data_intent = result.getData();
                            // A RESULT_OK with no Intent still succeeds, but with an empty map. A
                            // missing "result" extra puts null under "code".
                            if (data_intent != null) {
                                String code = data_intent.getStringExtra("result");
                                data.put("code", code);
                            }
                            completion.onResult(new MSBridgeResult(data), null);
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            MSBridgeError error = new MSBridgeError(MSBridgeError.ErrorCode.SCAN_CANCEL);
                            completion.onResult(null, error);
                        } else {
                            // Any result code other than OK or CANCELED becomes a generic code-0
                            // error.
                            MSBridgeError error = new MSBridgeError(
                                0,
                                "Context is not an Activity"
                            );
                            completion.onResult(null, error);
                        }
                    }
                );
        }
    }
    
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
    
    @Override
    public String[] getActions() {
        return new String[]{ACTION_SCAN_CODE};
    }
    
    @Override
    public void handleAction(String action, JSONObject parameters, WebView webView, MSBridgeResultCallback completion) {
        // The callback is stored before the action is checked, so even an unsupported action
        // replaces the pending scan callback.
        this.completion = completion;

        if (ACTION_SCAN_CODE.equals(action)) {
            if (context instanceof Activity) {
                int cameraStatus = MSPermissionManager.getInstance(context)
                        .getStatusForPermission(MSPermissionManager.MSPermissionType.CAMERA);
                // If not determined, request permission first
                if (cameraStatus == MSPermissionManager.PERMISSION_STATUS_NOT_DETERMINED) {
                    // First time using, request permission
                    MSPermissionManager.getInstance(context).requestPermission(
                        MSPermissionManager.MSPermissionType.CAMERA,
                        // Permission request result, re-call handleAction to handle
                        granted -> handleAction(action, parameters, webView, completion)
                    );
                    return;
                }
                // A restricted camera fails at once, with no prompt and no settings screen.
                if (cameraStatus == MSPermissionManager.PERMISSION_STATUS_RESTRICTED) {
                    MSBridgeError error = new MSBridgeError(MSBridgeError.ErrorCode.CAMERA_UNAUTHORIZED);
                    if (completion != null) {
                        completion.onResult(null, error);
                    }
                    return;
                }
                // Status 2: send the user to the camera permission settings
                if (cameraStatus == MSPermissionManager.PERMISSION_STATUS_DENIED) {
                    MSPermissionManager.getInstance(context).openSettingsForCameraPermission(context,null);
                    MSBridgeError error = new MSBridgeError(MSBridgeError.ErrorCode.CAMERA_UNAUTHORIZED);
                    if (completion != null) {
                        completion.onResult(null, error);
                    }
                    return;
                }
                // android support config
                // - navTitle :navigation title(Optional)
                // - torchOn (Optional)
                // - torchOff (Optional)
                // {"labels": {"title": "Navigation Title", "torchOn": "Open Flash Text", "torchOff": "Close Flash Text"}}
                String title = MSJSBridgeUtils.valueFromLabelsInParams(parameters, "title");
                String torchOn = MSJSBridgeUtils.valueFromLabelsInParams(parameters, "torchOn");
                String torchOff = MSJSBridgeUtils.valueFromLabelsInParams(parameters, "torchOff");
                
                // Pass the configuration to the scan activity
                Intent intent = new Intent(context, ScanActivity.class);
                intent.putExtra("navTitle", title);
                intent.putExtra("torchOnText", torchOn);
                intent.putExtra("torchOffText", torchOff);

                ((Activity) context).runOnUiThread(() -> launcher.launch(intent));
            } else {
                // Without an Activity there is no launcher, so the request ends with a code-0
                // error.
                MSBridgeError error = new MSBridgeError(
                    0,
                    "Context is not an Activity"
                );
                if (completion != null) {
                    completion.onResult(null, error);
                }
            }
        } else {
            // Action not found
            MSBridgeError error = new MSBridgeError(MSBridgeError.ErrorCode.NO_SUPPORT_ACTION);
            if (completion != null) {
                completion.onResult(null, error);
            }
        }
    }
}
