/*
 * Configures and starts the card reader library (TriLibrary) and relays its device callbacks to a
 * web page hosted in a WebView. A call to changeTriPosConnectType stores the connection type and
 * status code and checks Bluetooth and location permissions. initTriPos then runs either at once
 * or after the permission result arrives, building a CredentialsConfig and registering this
 * activity as the library listener. Device events are posted to browser as jsBridgeManager
 * JavaScript calls, so browser must be assigned before any such callback fires. The library
 * instance is destroyed with the activity.
 */
package com.solnedor.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.config.CredentialsConfig;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.SolnedorTriListener;
import com.solnedor.tripos_lib.utils.Logger;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;
import com.solnedor.util.PermissionsManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BaseTriAct extends AppCompatActivity implements SolnedorTriListener {
    /**
     * Target of every jsBridgeManager call below; it is assigned outside this class, and the
     * device callbacks post straight to it.
     */
    public WebView browser = null;

    /**
     * Written by changeTriPosConnectType and read by initTriPos; "usb" or "com" in any letter case
     * selects USB, and any other value, including the empty default, selects Bluetooth.
     */
    private String deviceConnecttype = "";
    /**
     * Passed unchanged into the config; stays "1" until changeTriPosConnectType overwrites it.
     */
    private String statusCode = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("申请蓝牙权限，1");
    }

    /**
     * 切换刷卡机连接方式并初始化triPos
     */
    public void changeTriPosConnectType(String type, String errorCode) {
        // Below Android 10 (API 29) the call only logs, and neither field is updated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            com.solnedor.util.Logger.d("triPos:", "当前设备版本过低，没法使用triPos");
        } else {
            com.solnedor.util.Logger.d("TriLibLog:", "准备初始化triPos，刷卡机连接方式：" + type);
            // Both values are stored before the permission check because initTriPos may run later
            // from onRequestPermissionsResult, and it reads them from these fields.
            deviceConnecttype = type;
            statusCode = errorCode;
            checkBluetoothPermission();
        }
    }

    /**
     * 初始化
     */
    private void initTriPos() {
        //1.创建 CredentialsConfig
        CredentialsConfig credentialsConfig = new CredentialsConfig();
        //配置当前刷卡机连接方式
        if (deviceConnecttype.toLowerCase().equals("usb") || deviceConnecttype.toLowerCase().equals("com")) {
            // For example, "COM" lowercases to "com" and takes this branch.
            credentialsConfig.setDeviceConnectType(ConfigData.DeviceConnectType.USB);
        } else {
            credentialsConfig.setDeviceConnectType(ConfigData.DeviceConnectType.Bluetooth);
        }
        //配置固定参数 ↓↓↓
        //传后台IP地址
        credentialsConfig.setHost(getIp());
        //版本名称
        credentialsConfig.setApplicationVersion(AppUtil.getVersionName(this));
        //刷卡机组id uuid
        credentialsConfig.setPadTid(AppUtil.getUUID(this));
        //刷卡机组默认端口
        credentialsConfig.setPort("50051");

        //参考号，使用商户id
        credentialsConfig.setReferenceNumber(getMerchantId());
        //上传日志开关（关闭）
        credentialsConfig.setUploadLog(false);
        //状态码
        credentialsConfig.setStatusCode(statusCode);
        //日志级别
        credentialsConfig.setLogLevel(Logger.LogLevel.DEBUG);
        Logger.setContext(this.getApplicationContext());
        //正式环境
        credentialsConfig.setApplicationMode(ConfigData.ApplicationMode.Production);
        Logger.i("使用的是Production环境");
        credentialsConfig.setApplicationName("SolneDor POS");
        // The listener is registered before init so this activity is already receiving callbacks
        // when init runs.
        TriLibrary.getInstance().setSolnedorTriListener(this);
        TriLibrary.getInstance().init(this, credentialsConfig);
    }

    //取后台ip，去掉协议和端口
    private String getIp() {
        Host host = AppUtil.getHost(this);
        if (host == null) {
            return "";
        }
        String h = host.getIP();
        if (AppUtil.isEmpty(h)) {
            return "";
        }
        if (h.contains(":")) {// ip:port
            h = h.replaceAll("http://", "").replaceAll(":.*", "");
        }
        Log.v("获取到的ip地址：", h);
        return h;
    }

    /**
     * 获取商户id，为空时使用ip
     */
    private String getMerchantId() {
        // This default is returned only if the lookup below throws.
        String merchantId = "1234567890A";
        try {
            merchantId = AppUtil.getHost(this).getMerchantId();
            if (AppUtil.isEmpty(merchantId)) {
                Host host = AppUtil.getHost(this);
                if (null != host && !AppUtil.isEmpty(host.getIP())) {
                    // Unlike getIp, this fallback uses the IP string as stored, without stripping
                    // the scheme or port.
                    merchantId = host.getIP();
                }
            }
        } catch (Exception e) {
            // Any exception is dropped, and whatever merchantId holds at that point is returned.
            e.getMessage();
        }
        return merchantId;
    }

    //蓝牙权限
    private void checkBluetoothPermission() {
        //缺少权限时申请，被拒绝则需要去app详情页自己开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.i("申请蓝牙权限，2");
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY};
            List<String> permissionsRequest = new ArrayList<String>();
            for (String permission : permissions) {
                // Only the permissions not yet granted are collected, so an empty list means
                // everything is in place.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsRequest.add(permission);
                }
            }
            if (!permissionsRequest.isEmpty()) {
                Logger.i("申请蓝牙权限，3");
                // Request code 1102 is matched in onRequestPermissionsResult, which resumes
                // initialization.
                ActivityCompat.requestPermissions(this, permissionsRequest.toArray(new String[0]), 1102);
            } else {
                Logger.i("权限检查", "所有权限已授权");
                //如果有权限执行自己的逻辑
                initTriPos();
            }
        } else {
            //如果有权限执行自己的逻辑
            initTriPos();
        }
    }

    @Override
    protected void onDestroy() {
        // The library is released before the activity finishes its own teardown.
        TriLibrary.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void GrpcConnected() {

    }

    @Override
    public void GrpcDisconnect() {

    }

    @Override
    public void OTAUpdateStart(String versionCode, Hashtable hashtable) {
        // Skips the toast once the activity is finishing or destroyed; runOnUiThread puts the
        // toast on the UI thread whichever thread delivers the callback.
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> {
                Toast.makeText(this, "OTAUpdateStart", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void OTAUpdateProgress(String versionCode, double progress, Hashtable hashtable) {
    }

    @Override
    public void OTAUpdateFinished(String versionCode, Hashtable hashtable) {

    }

    @Override
    public void SaleRequestCompleted(String referenceNumber, TriOrderPayEntity data) {
        // The payment entity is serialized with Gson for logging only; the page is not notified.
        Log.v("triPosLib:", "付款完成，" + new Gson().toJson(data));
    }

    @Override
    public void SaleRequestError(String error) {
        Log.v("triPosLib:", "付款出错，" + error);

    }

    @Override
    public void CardSwipeCompleted() {
        Log.v("triPosLib:", "刷卡结束");

        // The post moves the call onto the WebView's thread, because evaluateJavascript must run
        // on the UI thread.
        browser.post(new Runnable() {
            @Override
            public void run() {
                browser.evaluateJavascript("javascript:jsBridgeManager.CardSwipeCompleted();", null);
            }
        });
    }

    @Override
    public void onPromptUserForCard() {
        browser.post(new Runnable() {
            @Override
            public void run() {
                browser.evaluateJavascript("javascript:jsBridgeManager.onPromptUserForCard();", null);
            }
        });
    }

    @Override
    public void onBatteryLow() {
        browser.post(new Runnable() {
            @Override
            public void run() {
                browser.evaluateJavascript("javascript:jsBridgeManager.onBatteryLow();", null);
            }
        });
    }

    /**
     * Set by DeviceConnected and reused as the serial number in a disconnect report when the
     * library gives no name.
     */
    public String curSerialNumber = "";

    @Override
    public void DeviceDisconnected(String name) {
        Logger.i("刷卡机设备连接失败", name);
        // A non-empty name is sent as the serialNumber; otherwise the last connected serial number
        // is used.
        if (!TextUtils.isEmpty(name)) {
            browser.post(new Runnable() {
                @Override
                public void run() {
                    // Builds the JSON by concatenation, giving for example
                    // {"connected":false,"serialNumber":"X1","modelName":<Build.MODEL>,...}; the
                    // device fields describe this Android device, not the reader.
                    String json = "{\"connected\":false,\"serialNumber\":\"" + name + "\",\"modelName\":\"" + android.os.Build.MODEL + "\"," +
                            "\"name\":\"" + android.os.Build.DEVICE + "\",\"version\":\"" + android.os.Build.VERSION.RELEASE + "\"}";
                    // Single quotes are escaped because the JSON is embedded in a single-quoted
                    // JavaScript string literal.
                    browser.evaluateJavascript("javascript:jsBridgeManager.dealStateChange('" + json.replace("'", "\\'") + "');", null);

                }
            });
        } else {
            browser.post(new Runnable() {
                @Override
                public void run() {


                    String json = "{\"connected\":false,\"serialNumber\":\"" + curSerialNumber + "\",\"modelName\":\"" + android.os.Build.MODEL + "\"," +
                            "\"name\":\"" + android.os.Build.DEVICE + "\",\"version\":\"" + android.os.Build.VERSION.RELEASE + "\"}";
                    browser.evaluateJavascript("javascript:jsBridgeManager.dealStateChange('" + json.replace("'", "\\'") + "');", null);

                }
            });
        }

    }

    @Override
    public void DeviceConnected(String serialNumber, String name, String model) {
        Logger.i("刷卡机设备连接成功", name + model + serialNumber);
        // The serial number is remembered so that a later disconnect with an empty name can still
        // report which reader dropped.
        curSerialNumber = serialNumber;
        browser.post(new Runnable() {
            @Override
            public void run() {
                String json = "{\"connected\":true,\"serialNumber\":\"" + serialNumber + "\",\"modelName\":\"" + android.os.Build.MODEL + "\"," +
                        "\"name\":\"" + android.os.Build.DEVICE + "\",\"version\":\"" + android.os.Build.VERSION.RELEASE + "\"}";
                browser.evaluateJavascript("javascript:jsBridgeManager.dealStateChange('" + json.replace("'", "\\'") + "');", null);

            }
        });
    }

    @Override
    public void DeviceConnectedError(String err_msg) {
        // Connection errors are only logged and are not forwarded to the page.
        Logger.i("刷卡机设备连接报错", err_msg);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1102) {
            // The outcome is decided by the first entry of grantResults, which is the first
            // permission that was still missing when the request was made.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获得授权
                Log.v("申请蓝牙权限，", "蓝牙已开启");
                //如果有权限执行自己的逻辑
                initTriPos();
            } else {
                //没有权限，跳转设置页
                PermissionsManager.getInstance().toSettings("BLUETOOTH");
                Log.v("申请蓝牙权限，", "没有蓝牙权限");
            }
        }
        // The result is also forwarded to the superclass so that fragments and other request codes
        // still receive it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
