/*
 * Reports runtime permission states for camera, microphone and location, shows a dialog that sends
 * the user to system settings, and checks whether camera or GPS is usable. Permission types arrive
 * as strings or numeric codes and become the enum. The enum's status checks use ContextCompat and
 * return one of four integer codes. requestPermission never opens a system prompt; it only reports
 * the current status. getPermissionsForType lists the Android permissions to ask for, and
 * handlePermissionResult turns the grant results of such a request into a status code.
 */
package com.solnedor.jsbridge.core;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solnedor.jsbridge.MSJSBridge;

/**
 * 权限管理类
 */
public class MSPermissionManager {

    //  1已授权  2拒绝 3受限 4未确定
    public static final int PERMISSION_STATUS_AUTHORIZED = 1;
    public static final int PERMISSION_STATUS_DENIED = 2;
    public static final int PERMISSION_STATUS_RESTRICTED = 3;
    public static final int PERMISSION_STATUS_NOT_DETERMINED = 4;

    private static volatile MSPermissionManager instance;
    private final Context context;

    private MSPermissionManager(Context context) {
        // The application context serves the status and GPS checks; the dialog and camera checks
        // use the context passed to them.
        this.context = context.getApplicationContext();
    }

    public static MSPermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MSPermissionManager.class) {
                if (instance == null) {
                    instance = new MSPermissionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 权限类型枚举
     */
    public enum MSPermissionType {
        /**
         * The numeric values are the codes fromValue accepts, e.g. 3002 selects
         * LOCATION_WHEN_IN_USE.
         */
        UNKNOWN(0),
        CAMERA(1001),
        AUDIO(2001),
        LOCATION_ALWAYS(3001),
        LOCATION_WHEN_IN_USE(3002);

        private final int value;

        MSPermissionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MSPermissionType fromString(String type) {
            if (type == null) {
                return UNKNOWN;
            }
            switch (type) {
                case "camera":
                    return CAMERA;
                case "audio":
                    return AUDIO;
                case "location":
                    // Plain "location" selects the always variant; below, both location variants
                    // are checked and requested in the same way.
                    return LOCATION_ALWAYS;
                case "location-in-use":
                    return LOCATION_WHEN_IN_USE;
                default:
                    return UNKNOWN;
            }
        }

        public static MSPermissionType fromValue(int value) {
            for (MSPermissionType type : MSPermissionType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Unlisted codes such as 42 fall back to UNKNOWN, as do null and unrecognized strings
            // in fromString.
            return UNKNOWN;
        }
    }

    /**
     * 获取指定权限的状态
     */
    public int getStatusForPermission(MSPermissionType permissionType) {
        switch (permissionType) {
            case CAMERA:
                return getCameraPermissionStatus();

            case AUDIO:
                return getMicrophonePermissionStatus();

            case LOCATION_ALWAYS:
            case LOCATION_WHEN_IN_USE:
                return getLocationPermissionStatus();

            default:
                // UNKNOWN, the only type not listed, is reported as restricted (3).
                return PERMISSION_STATUS_RESTRICTED;
        }
    }

    /**
     * 请求指定权限
     */
    public void requestPermission(MSPermissionType permissionType, PermissionResultCallback callback) {
        if (callback == null) {
            return;
        }

        // No prompt is shown here; when a callback is given, it fires exactly once, synchronously,
        // with a status code.
        int status = getStatusForPermission(permissionType);

        if (status == PERMISSION_STATUS_AUTHORIZED) {
            callback.onResult(PERMISSION_STATUS_AUTHORIZED);
            return;
        }

        // A denied permission is reported as 2 at once; showing the settings dialog is left to the
        // caller.
        if (status == PERMISSION_STATUS_DENIED) {
            // 如果已经被拒绝，需要引导用户到设置页面
            callback.onResult(PERMISSION_STATUS_DENIED);
            return;
        }

        // 如果是未授权状态，我们只能返回当前状态，实际请求将在 Activity 中处理
        Log.w(MSJSBridge.LOG_TAG, "Permission request should be handled in Activity. Current status: " + status);
        // Any status other than 1 or 2 is passed through unchanged, e.g. 3 for an UNKNOWN type.
        callback.onResult(status);
    }

    /**
     * 获取相机权限状态
     */
    private int getCameraPermissionStatus() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return convertPermissionStatus(result);
    }

    /**
     * 获取麦克风权限状态
     */
    private int getMicrophonePermissionStatus() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return convertPermissionStatus(result);
    }

    /**
     * 获取定位权限状态
     */
    private int getLocationPermissionStatus() {
        int fineLocationResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // 如果任一权限被授予，则认为定位权限已授权
        if (fineLocationResult == PackageManager.PERMISSION_GRANTED ||
                coarseLocationResult == PackageManager.PERMISSION_GRANTED) {
            // Coarse alone is enough, e.g. fine denied and coarse granted gives 1.
            return PERMISSION_STATUS_AUTHORIZED;
        }

        // With neither permission granted, the fine-location result decides the code.
        return convertPermissionStatus(fineLocationResult);
    }

    /**
     * 转换权限状态
     */
    private int convertPermissionStatus(int permissionResult) {
        switch (permissionResult) {
            case PackageManager.PERMISSION_GRANTED:
                return PERMISSION_STATUS_AUTHORIZED;
            case PackageManager.PERMISSION_DENIED:
                return PERMISSION_STATUS_DENIED;
            default:
                // Results other than the two PackageManager constants map to 4, not determined.
                return PERMISSION_STATUS_NOT_DETERMINED;
        }
    }

    /**
     * 获取权限请求时需要的权限列表
     */
    public String[] getPermissionsForType(MSPermissionType permissionType) {
        switch (permissionType) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};

            case AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};

            case LOCATION_ALWAYS:
            case LOCATION_WHEN_IN_USE:
                return new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

            default:
                // UNKNOWN yields an empty array, so nothing is requested for it.
                return new String[]{};
        }
    }

    /**
     * 权限请求结果回调接口
     */
    public interface PermissionResultCallback {
        /**
         * Receives one of the four status codes, 1 to 4.
         */
        void onResult(int status);
    }

    /**
     * 处理权限请求结果
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                       PermissionResultCallback callback) {
        if (callback == null) {
            return;
        }

        // 任一权限被授予即视为已授权（与定位权限状态判断一致）
        boolean allGranted = false;
        // The status depends only on grantResults, and the loop stops at the first grant, so
        // [DENIED, GRANTED] gives 1 while an empty array gives 2.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
                break;
            }
        }

        int status = allGranted ? PERMISSION_STATUS_AUTHORIZED : PERMISSION_STATUS_DENIED;

        callback.onResult(status);
    }

    /**
     * 引导用户到设置页面
     */
    public void openSettingsForCameraPermission(Context context, SettingsActionResult callback) {
        // Built on the context argument, which must be able to show a dialog. Back presses and
        // outside taps do not close it, so the callback comes only from one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle("Authorization")
                .setMessage("You need to go to Settings to turn on [Camera] authorization")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) -> {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // 如果无法打开应用详情，尝试打开一般设置
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                    dialog.dismiss();
                    if (callback != null) {
                        // false means the user chose Settings, not that the permission was
                        // granted.
                        callback.onResult(false);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        // true means the user tapped Cancel.
                        callback.onResult(true);
                    }
                })
                .show();
    }

    // 添加回调接口用于处理设置操作的结果
    public interface SettingsActionResult {
        void onResult(boolean userCanceled);
    }

    /**
     * 检查设备是否支持相机
     */
    public boolean isCameraAvailable(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            // Returns true at the first camera that reports a lens facing; no cameras, or a
            // CameraAccessException, gives false.
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null) {
                    return true; // 找到有朝向信息的摄像头
                }
            }
        } catch (CameraAccessException e) {
            Log.i(MSJSBridge.LOG_TAG, "Camera not available", e);
        }
        return false;
    }

    /**
     * 检查设备是否支持定位
     */
    public boolean isLocationAvailable() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with network location alone reports false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
