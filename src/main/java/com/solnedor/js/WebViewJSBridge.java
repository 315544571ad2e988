/*
 * Connects a WebView to native features by registering named handlers on a JavaScript bridge as
 * soon as it is constructed. These cover device info, payment terminal readiness, abort and
 * details, text-to-speech and battery state. Each handler answers through its callback with a map
 * of code, message and body, where code 1 means success and body is never null. Most handlers post
 * their work to the WebView's UI thread first. Two public methods push events the other way,
 * lifecycle changes and battery updates, by calling page handlers by name.
 */
package com.solnedor.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solnedor.act.MainAct;
import com.solnedor.js.common.LifeCycle;
import com.solnedor.lib.jsbridge.Callback;
import com.solnedor.lib.jsbridge.Handler;
import com.solnedor.lib.jsbridge.WebViewJavascriptBridge;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;
import com.solnedor.util.tts.TTSHelper;
import com.solnedor.util.tts.TTSRequest;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.TimeZone;

public class WebViewJSBridge {

    private Context mContext;
    private WebViewJavascriptBridge bridge;
    private WebView webView;
    private TTSHelper ttsHelper;

    /**
     * Static factory that builds the bridge and registers all handlers in one step.
     */
    public static WebViewJSBridge assistActivity(Activity activity, WebView webView) {
        return new WebViewJSBridge(activity, webView);
    }

    /**
     * Handlers are registered here, so the bridge is ready once the constructor returns.
     */
    public WebViewJSBridge(Context context, WebView webView) {
        this.mContext = context;
        this.bridge = new WebViewJavascriptBridge(context, webView);
        this.webView = webView;
        register();
    }

    public WebViewJavascriptBridge getBridge(){
        return bridge;
    }

    /**
     * Success replies always carry code 1 and message Success; a null body becomes an empty map,
     * so the page always finds a body object.
     */
    private AbstractMap initResponseWithSuccess(AbstractMap body){
        AbstractMap map = new HashMap<String, Object>();
        map.put("code", 1);
        map.put("message", "Success");
        if(body==null){
            body=new HashMap<String, Object>();
        }
        map.put("body",body);
        return map;
    }

    /**
     * Error reply with a caller-chosen code; a null message falls back to Failed and a null body
     * to an empty map. The payment handlers pass code 0, which differs from the success code 1.
     */
    private AbstractMap initResponseWithError(String errMsg,int errCode,AbstractMap body){
        AbstractMap map = new HashMap<String, Object>();
        map.put("code", errCode);
        if(errMsg==null){
            errMsg="Failed";
        }
        map.put("message", errMsg);
        if(body==null){
            body=new HashMap<String, Object>();
        }
        map.put("body",body);
        return map;
    }
    /**
     * Same as above but with a body that is always empty; the TTS paths use it to report
     * TTSRequest error codes.
     */
    private AbstractMap initResponseWithError(String errMsg,int errCode){
        AbstractMap map = new HashMap<String, Object>();
        map.put("code", errCode);
        if(errMsg==null){
            errMsg="Failed";
        }
        map.put("message", errMsg);
        AbstractMap body=new HashMap<String, Object>();
        map.put("body",body);
        return map;
    }
    /**
     * Generic failure with code -1 and an empty body.
     */
    private AbstractMap initResponseWithError(String errMsg){
        AbstractMap map = new HashMap<String, Object>();
        map.put("code", -1);
        if(errMsg==null){
            errMsg="Failed";
        }
        map.put("message", errMsg);
        AbstractMap body=new HashMap<String, Object>();
        map.put("body",body);
        return map;
    }
    /**
     * Runs once from the constructor; each registration method returns early if the bridge is
     * null.
     */
    private void register(){
        getDeviceInfo();
        checkIngenicoReadyForTransaction();
        abortIngenicoTransaction();
        getIngenicoDeviceSNAndDeviceInfo();
        toTTS();
        getBatteryState();
    }

    private void getDeviceInfo() {
        if (bridge == null) return;
        bridge.register("getDeviceInfo", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> data, final Callback callback) {
                // Posting moves the work onto the WebView's UI thread before the callback is
                // answered.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("js", "获取设备信息");
                        String uuid = AppUtil.getUUID(mContext);
                        HashMap<String,String> body=new HashMap<>();
                        @SuppressLint("HardwareIds")
                        String btName = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S ? Settings.Secure.getString(mContext.getContentResolver(), "bluetooth_name") : Settings.Global.getString(mContext.getContentResolver(), Settings.Global.DEVICE_NAME) ;
                        String name = Build.DEVICE;
                        String modelName = Build.MODEL;
                        String appName = AppUtil.getVersionName(mContext);
                        // 获取系统时区
                        String systemTimezone;
                        // Falls back to UNKNOWN when no default zone is returned.
                        if (TimeZone.getDefault() == null) {
                            systemTimezone = "UNKNOWN";
                        } else {
                            systemTimezone = TimeZone.getDefault().getID();
                        }

                        body.put("uuid", uuid);
                        body.put("name", name);
                        body.put("modelName", modelName);
                        body.put("btName", btName);
                        body.put("version", Build.VERSION.RELEASE);
                        body.put("appVersion",appName);
                        body.put("brand",Build.BRAND);
                        // 添加系统时区
                        body.put("timeZone", systemTimezone);
                        body.put("hostAddress",AppUtil.getWifiAddress(mContext));
                        body.put("deviceType", "Android");
                        // 添加WebView版本号
                        body.put("webviewVersion", MainAct.INSTANCE.chromeVersion);
                        AbstractMap responseData = initResponseWithSuccess(body);
                        callback.call(responseData);
                    }
                });

            }
        });
    }

    private void checkIngenicoReadyForTransaction() {
        if (bridge == null) return;
        Log.v("获取支付准备状态","");
        bridge.register("checkIngenicoReadyForTransaction", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> data, final Callback callback) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String,Object> body=new HashMap<>();
                        // Checks run in order. If the library is not initialized, or the terminal
                        // is not connected, the reply is Device Disconnect. If it is connected but
                        // the gRPC link is not set up, the reply is Communication not established.
                        // Only when all three hold does it succeed, and every failure uses code 0.
                        if(TriLibrary.getInstance().isInitialize()) {
                            if(!TriLibrary.getInstance().isDeviceConnected()){
                                AbstractMap responseData = initResponseWithError("Device Disconnect", 0, body);
                                callback.call(responseData);
                            }else if(!TriLibrary.getInstance().isGrpcInit()) {
                                AbstractMap responseData = initResponseWithError("Communication not established",0, body);
                                callback.call(responseData);
                            }else{
                                AbstractMap responseData = initResponseWithSuccess(body);
                                callback.call(responseData);
                            }
                        }else{
                            AbstractMap responseData = initResponseWithError("Device Disconnect", 0, body);
                            callback.call(responseData);
                        }
                    }
                });
            }
        });
    }

    private void abortIngenicoTransaction() {
        if (bridge == null) return;
        Log.v("取消当前的支付","");
        bridge.register("abortIngenicoTransaction", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> data, final Callback callback) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String,String> body=new HashMap<>();
                        // Abort is tried only when the library is initialized and the terminal
                        // connected; a false result from abortTransaction and a missing terminal
                        // give the same abort failed reply with code 0.
                        if(TriLibrary.getInstance().isInitialize() && TriLibrary.getInstance().isDeviceConnected()) {
                            if(TriLibrary.getInstance().abortTransaction()) {
                                AbstractMap responseData = initResponseWithSuccess(body);
                                callback.call(responseData);
                            } else{
                                AbstractMap responseData = initResponseWithError("abort failed",0, body);
                                callback.call(responseData);
                            }
                        }else{
                            AbstractMap responseData = initResponseWithError("abort failed", 0, body);
                            callback.call(responseData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Public, unlike the other registration methods, but called from register like them.
     */
    public void getIngenicoDeviceSNAndDeviceInfo() {
        if (bridge == null) return;
        Log.v("获取支付设备信息","");
        bridge.register("getIngenicoDeviceSNAndDeviceInfo", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> data, final Callback callback) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Always replies with success; connected is true only when the library is
                        // initialized and the terminal connected, and the serial number is read
                        // whatever that state.
                        HashMap<String,Object> body=new HashMap<>();
                        body.put("serialNumber",TriLibrary.getInstance().getSerialNumberName());
                        body.put("modelName",Build.MODEL);
                        body.put("name",Build.DEVICE);
                        body.put("version", Build.VERSION.RELEASE);
                        if(TriLibrary.getInstance().isInitialize() && TriLibrary.getInstance().isDeviceConnected()) {
                            body.put("connected",true);
                        }else{
                            body.put("connected",false);
                        }
                        // The JSON text is built only for the log line; the callback receives the
                        // map itself.
                        Gson gson = new Gson();
                        String gsonData = gson.toJson(body);
                        Log.v("getIngenicoDevice", gsonData);
                        AbstractMap responseData = initResponseWithSuccess(body);
                        callback.call(responseData);
                    }
                });
            }
        });
    }

    private void toTTS() {
        if (bridge == null) return;
        bridge.register("tts", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> map, final Callback callback) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null argument map skips parsing and replies with code -1 and message
                        // fail.
                        if (map != null) {
                            Logger.i("tts", "收到JS调用TTS:" + map);
                            Gson gson = new Gson();
                            TTSRequest ttsRequest = null;
                            String message = null;
                            try{
                                // 安全解析，避免类型转换异常导致的崩溃
                                ttsRequest = gson.fromJson(gson.toJsonTree(map), TTSRequest.class);
                                // Set so that a null parse result still carries a message; after
                                // an exception the exception text is used instead.
                                message = "fail";
                            } catch (JsonSyntaxException | ClassCastException e) {
                                // 当JSON格式错误或字段类型不匹配时捕获异常
                                message = e.getMessage();
                                Logger.w("TTS", "解析到无效的字段类型: " + message);
                            }

                            // Replies with TTSRequest.ERROR_INVALID_REQUEST when parsing threw or
                            // gave null.
                            if (ttsRequest == null) {
                                // 无法解析JSON或字段类型错误时，返回错误代码
                                AbstractMap responseData = initResponseWithError(message, TTSRequest.ERROR_INVALID_REQUEST);
                                callback.call(responseData);
                                return;
                            }
                            // The helper is shared; the field keeps it so callTTSRequest can reach
                            // it.
                            ttsHelper = TTSHelper.getInstance(mContext);

                            // When the engine is not ready, init starts and the request waits for
                            // onReady; if init fails the reply is
                            // TTSRequest.ERROR_UNSUPPORTED_ENGINE and the request is dropped.
                            if (!ttsHelper.isInitialized()) {
                                // A final copy lets the anonymous listener capture the parsed
                                // request.
                                final TTSRequest finalRequest = ttsRequest;
                                ttsHelper.init(new TTSHelper.OnTTSListener() {
                                    @Override
                                    public void onReady() {
                                        callTTSRequest(finalRequest, callback);
                                    }

                                    @Override
                                    public void onInitializedError() {
                                        String message = "fail";
                                        // 返回错误代码
                                        AbstractMap responseData = initResponseWithError(message, TTSRequest.ERROR_UNSUPPORTED_ENGINE);
                                        callback.call(responseData);
                                    }
                                });
                            } else {
                                callTTSRequest(ttsRequest, callback);
                            }
                        } else {
                            callback.call(initResponseWithError("fail"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Dispatches the request and maps the result: TTSRequest.SUCCESS becomes a code 1 reply, and
     * any other value is passed through as the error code with message fail. If the helper or
     * request is null, no reply is sent.
     */
    private void callTTSRequest(TTSRequest request, Callback callback) {
        if (ttsHelper != null && request != null) {
            int responseInt = ttsHelper.dispatchTTSRequest(request);

            // 根据responseInt决定是成功还是失败
            AbstractMap responseData;
            if (responseInt == TTSRequest.SUCCESS) {
                // 返回代码为0时表示成功
                responseData = initResponseWithSuccess(null);
            } else {
                // 返回非0值表示失败，包含返回代码
                String message = "fail";
                responseData = initResponseWithError(message, responseInt);
            }
            callback.call(responseData);
        }
    }

    /**
     * 获取电池参数
     */
    private void getBatteryState() {
        if (bridge == null) return;
        bridge.register("getBatteryState", new Handler() {
            @Override
            public void handler(final AbstractMap<String, Object> data, final Callback callback) {
                // 获取电池指示
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // A null receiver registers nothing and just returns the last sticky battery
                // intent, or null if there is none.
                Intent batteryStatus = mContext.registerReceiver(null, intentFilter);

                if (batteryStatus != null) {
                    // The percentage is level over scale, truncated: level 57 of scale 100 gives
                    // 57, and level 3 of scale 4 gives 75.
                    int level = (int) (((float) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)/batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)*100));
                    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // A full battery also reports isCharging true, not only one that is charging.
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                    HashMap<String,Object> body=new HashMap<>();
                    body.put("level",level);
                    body.put("isCharging",isCharging);
                    callback.call(initResponseWithSuccess(body));
                } else {
                    callback.call(initResponseWithError("fail"));
                }
            }
        });
    }

    /**
     * APP生命周期事件触发, 用于JS调用
     */
    public void notifyLifeCycleChange(LifeCycle cycle) {
        if (bridge == null) return;
        String name = cycle.name();
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        Logger.i("system", "生命周期:" + name);
        // Pushes the enum constant's name to the page's lifeCycleChanged handler, with no callback
        // for a reply.
        bridge.call("lifeCycleChanged", body, null);
    }

    /**
     * 电池信息更改事件
     */
    public void batteryStateChanged(int level, boolean isCharging) {
        if (bridge == null) return;
        HashMap<String, Object> body = new HashMap<>();

        body.put("level", level);
        body.put("isCharging", isCharging);

        Logger.i("system", "电池信息:电量=" + level + ",isCharging=" + isCharging);
        // Pushes the new level and charging state to the page's batteryStateChanged handler; the
        // empty callback ignores any reply.
        bridge.call("batteryStateChanged", body, new Callback() {
            @Override
            public void call(AbstractMap data) {

            }
        });
    }
}
