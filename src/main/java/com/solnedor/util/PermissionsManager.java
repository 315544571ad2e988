/*
 * Checks and requests the camera, audio and storage runtime permissions for an activity, through
 * one shared instance. Each request method returns true only when the permission is already
 * granted. Otherwise it starts the system request and returns false, and the caller learns the
 * outcome in onRequestPermissionsResult under the request code it passed. When a permission has
 * been turned off, toSettings shows a dialog on the current activity that can open the app's
 * settings page. A map records which request codes have already been asked.
 */
package com.solnedor.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solnedor.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限管理
 */
public class PermissionsManager {


    /** 扫描的存储权限请求码 */
    public static final int REQUEST_CODE_STORAGE_SCAN = 1001;
    /** 下载的存储权限请求码 */
    public static final int REQUEST_CODE_STORAGE_DOWNLOAD = 1000;
    /** 连接WIFI的权限请求码(location权限) */
    public static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 1010;
    /** 扫描的相机请求码 */
    public static final int REQUEST_CODE_CAMERA_SCAN = 1020;
    /** CDS的相机请求码 */
    public static final int REQUEST_CODE_CAMERA_CDS = 1030;
    /** CDS的录音请求码 */
    public static final int REQUEST_CODE_AUDIO_CDS = 1031;


    /**
     * The private constructor forces every caller through getInstance, so they all share the
     * permissionsRequestStatus map.
     */
    private PermissionsManager() {}
    private static PermissionsManager INSTANCE;
    /**
     * Lazy double-checked creation. The outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from building two instances. The
     * lock is the CrashHandler class object, so it is shared with any other code that synchronizes
     * on that class.
     */
    public static PermissionsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PermissionsManager();
                }
            }
        }
        return INSTANCE;
    }


    /** 相机权限 */
    public boolean requestCameraPermission(@NonNull Activity activity, int requestCode) {
        // Hardware is checked before any prompt, so a device without a usable camera gets a toast
        // and false with no system dialog. This false looks the same to the caller as a request
        // that is still pending.
        if (!isCameraAvailable(activity)) {
            Toast.makeText(activity, "Camera is invalid", Toast.LENGTH_LONG).show();
            return false;
        }

        // checkSelfPermission yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
        // logged status is one of those two values.
        int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        Logger.d("permission", "相机权限状态:" + permissionStatus);

        if (permissionStatus != PERMISSION_GRANTED) {
            // The request is asynchronous. With REQUEST_CODE_CAMERA_SCAN, for example, the answer
            // arrives later in the activity's onRequestPermissionsResult with code 1020, so false
            // here means the outcome is not yet known.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 录音权限
     * */
    public boolean requestAudioPermission(@NonNull Activity activity, int requestCode) {
        // Same pattern as the camera request but with no hardware check, so false always means a
        // request was started.
        int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 文件读写权限
     * */
    public boolean requestStoragePermission(@NonNull Activity activity, int requestCode) {
        int permissionWriteStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both read and write must be granted for true. If either is missing, both are asked for
        // in one request under a single code.
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED || permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity
                    , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , requestCode
            );
            return false;
        } else {
            return true;
        }
    }


    /**
     * 判断设备是否可以使用相机
     * @param context 应用上下文
     * @return 如果设备可以使用相机，则返回true，否则返回false
     */
    public static boolean isCameraAvailable(Context context) {
        // The result starts false and is set true on only one path, where at least one camera id
        // exists. Every other branch and every caught exception returns false.
        boolean isCameraAvailable = false;
        try {
            // 检查设备是否支持相机功能
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Logger.d("camera", "设备支持相机");
                // 检查是否可以获取相机服务
                CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String cameraId = null;
                    // 获取所有相机ID
                    String[] cameraIds = manager.getCameraIdList();
                    // Any listed camera counts as available. The first id is only logged, never
                    // opened, so a camera busy in another app still reports true.
                    if (cameraIds.length > 0) {
                        // 使用第一个可用相机ID
                        cameraId = cameraIds[0];
                        Logger.d("camera", "相机可用，ID: " + cameraId);
                        isCameraAvailable = true;
                    } else {
                        Logger.d("camera", "没有可用的相机");
                    }
                } catch (CameraAccessException e) {
                    // If the camera service refuses access while listing ids, the result stays
                    // false.
                    Logger.e("camera", "相机访问异常: " + e.getMessage());
                }
            } else {
                Logger.d("camera", "设备不支持相机");
            }
        } catch (Exception e) {
            // The outer catch covers failures outside the camera call, such as a null
            // CameraManager from getSystemService, and still returns false.
            Logger.e("camera", "获取相机功能异常: " + e.getMessage());
        }
        return isCameraAvailable;
    }


    /* 相机/存储/录音功能权限关闭弹框 */
    public void toSettings(String permissionName) {
        // Overload for callers that don't need to know when the dialog closes.
        toSettings(permissionName, null);
    }
    public void toSettings(String permissionName, DialogCallback dialogCallback) {
        // The dialog is built on whatever activity MyApplication reports as current at call time.
        // It is not cancelable, so back or an outside touch won't close it and the user must
        // choose a button.
        AlertDialog customDialog = new AlertDialog.Builder(MyApplication.getCurrentActivity())
                .setTitle("Authorization")
                .setMessage("You need to go to Settings to turn on [" + permissionName + "] authorization.")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses; the dismiss listener below still runs the
                        // callback.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转至设置应用权限界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI built from this app's package name opens its
                        // application details page. The current activity is looked up again at
                        // click time.
                        Uri uri = Uri.fromParts("package", MyApplication.getCurrentActivity().getPackageName(), null);
                        intent.setData(uri);
                        MyApplication.getCurrentActivity().startActivity(intent);
                        // Dismissing after launching Settings makes the callback fire for this
                        // button as well as for Cancel.
                        dialog.dismiss();
                    }
                })
                .create();

        // Hooking dismiss instead of each button runs the callback once, whichever button closed
        // the dialog.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });

        // show must come first: AlertDialog creates its buttons only when shown, and getButton
        // returns null before that.
        customDialog.show();

        // 设置按钮文字颜色
        Button positiveButton = customDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#e5b30c"));
        Button negativeButton = customDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#656665"));
    }
    /**
     * Called once when the settings dialog closes, after either button.
     */
    public interface DialogCallback {
        void onDismiss();
    }



    /* 保存需要请求权限的状态 */
    public final Map<Integer, Boolean> permissionsRequestStatus = new HashMap<>();
    /**
     * Marks a request code as asked; saving the same code again leaves it true.
     */
    public void saveRequestedPermissionCode(int code) {
        permissionsRequestStatus.put(code, true);
    }
    /**
     * Boolean.TRUE.equals turns the null from a never-saved code into false without unboxing.
     */
    public boolean isRequestedPermissionCode(int code) {
        return Boolean.TRUE.equals(permissionsRequestStatus.get(code));
    }
}
