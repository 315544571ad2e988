/*
 * Talks to an HTTP service on port 22080 at the configured ip, using asynchronous OkHttp calls and
 * reporting through listener callbacks. getPayConfig fetches a credentials config from the
 * response's "data" object. postDeviceInfo posts terminal and app details plus a license name read
 * from shared preferences, and getPATListConfig fetches a device list. Each method first checks
 * the ip through getIp and reports failure through the listener without making a request. Results
 * arrive on OkHttp's callback thread, not the caller's.
 */
package com.solnedor.tripos_lib.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solnedor.tripos_lib.config.CredentialsConfig;
import com.solnedor.tripos_lib.entity.PatDeviceEntity;
import com.solnedor.tripos_lib.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayManage {
    private Context context;
    private String ip;
    /**
     * Read when the callback runs rather than when the request starts, so whichever listener is
     * set at that moment is notified.
     */
    private PagManageListener listener;

    public PayManage(Context context, String ip) {
        this.context = context;
        this.ip = ip;
    }

    public PagManageListener getListener() {
        return listener;
    }

    public void setListener(PagManageListener listener) {
        this.listener = listener;
    }

    public interface PagManageListener {
        void getConfigSuccess(CredentialsConfig credentialsConfig);

        void getConfigFail(String error);

        void updateDeviceSuccess();

        void updateDeviceFail(String msg);
    }
    public void getPayConfig() {
        // 定义JSON格式
        MediaType JSON = MediaType.parse("application/json");

        // 创建一个 JSON 请求体
        String params = "";
        RequestBody body = RequestBody.create(JSON, params);
        String ip = getIp();
        // getIp returns null for an empty ip or the text "null", and the failure is reported
        // synchronously before any request is built.
        if(ip == null || ip.isEmpty()) {
            if(listener != null){
                listener.getConfigFail("Host err");
            }
            Log.v("接口请求中止：","未获取到Host的ip");
            return;
        }
        String mIp = "http://" + ip + ":22080/kpos/api/partnerIntegration/WorldPay";
        Log.v("接口请求开始：", mIp);
        // 创建OkHttpClient实例
        OkHttpClient okHttpClient = new OkHttpClient();

        // 创建GET请求对象
        Request request = new Request.Builder()
                .url(mIp)
                .get()
                .build();

        // 异步调用
        Call call = okHttpClient.newCall(request);
        // enqueue returns immediately, and the callbacks below run later on OkHttp's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("接口请求失败：", e.getMessage());
                if(listener != null){
                    listener.getConfigFail(e.getMessage());
                }
                // 请求失败时执行
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v("接口请求结束：", response.message());
                // 请求成功时执行
                if (response.isSuccessful()) {
                    // The body is read and parsed only when a listener is set. A body that is not
                    // a JSON object makes the parse throw out of onResponse, and then neither
                    // listener method is called.
                    if(listener != null){
                        JsonObject jsonObject = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        // Gson maps fields by name onto CredentialsConfig; if "data" is absent,
                        // fromJson returns null and the listener receives null.
                        CredentialsConfig credentialsConfig = new Gson().fromJson(data,CredentialsConfig.class);
                        Log.v("接口请求结束：", new Gson().toJson(credentialsConfig));
                        listener.getConfigSuccess(credentialsConfig);
                    }
                }else if(listener != null){
                    // A non-2xx status gets a fixed failure message instead of the server's body.
                    listener.getConfigFail("获取参数配置失败");
                }
            }
        });
    }
    public void postDeviceInfo(String tid, String appName, String appVersion, String padTid,String terminalName,String applicationId) {
        // Falls back to "UNKNOWN" when no license name has been stored.
        String licenseName = context.getSharedPreferences("license",Context.MODE_PRIVATE).getString("licenseName","UNKNOWN");
        // 定义JSON格式
        MediaType JSON = MediaType.parse("application/json");

        // 创建一个 JSON 请求体
        String params = "{\"padTid\":\"" + padTid + "\",\"padOSType\":\"ANDROID\",\"applicationId\":\"" + applicationId + "\",\"terminalName\":\"" + terminalName + "\" , \"applicationName\":\"" + appName + "\", \"applicationVersion\":\"" + appVersion + "\", \"terminalId\":\"" + tid + "\",\"licenseName\":\"" + licenseName + "\"}";
        // The request carries eight string fields, with padOSType fixed to ANDROID and the license
        // name taken from preferences.
        Logger.i("tid和license绑定关系:", params);
        RequestBody body = RequestBody.create(JSON, params);
        String ip = getIp();
        if(ip == null || ip.isEmpty()) {
            if(listener != null){
                // A missing ip is reported through getConfigFail rather than updateDeviceFail.
                listener.getConfigFail("Host err");
            }
            Log.v("接口请求中止：","未获取到Host的ip");
            return;
        }
        String mIp = "http://" + ip + ":22080/kpos/api/device/mergeTriPosConfig";
        // 创建OkHttpClient实例
        OkHttpClient okHttpClient = new OkHttpClient();

        // 创建Request对象，包括POST请求体
        Request request = new Request.Builder()
                .url(mIp)
                .post(body)
                .build();

        // 异步调用
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("更新设备信息失败", e.getMessage());
                if(listener != null){
                    listener.updateDeviceFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求成功时执行
                if (response.isSuccessful()) {
                    if(listener != null){
                        JsonObject jsonObject = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        try{
                            // Success means an integer code of 0. A missing or non-numeric code,
                            // or a missing msg on failure, throws into the catch below, which
                            // reports the exception message.
                            String code = String.valueOf(jsonObject.get("code").getAsInt());
                            if(code.equals("0")){
                                listener.updateDeviceSuccess();
                            }else{
                                listener.updateDeviceFail(jsonObject.get("msg").getAsString());
                            }
                        }catch (Exception e){
                            listener.updateDeviceFail(e.getMessage());
                        }
                    }
                }else{
                    // The error body is read only for logging; the listener gets a fixed message.
                    Log.v("更新设备信息失败", response.body().string());
                    if(listener != null){
                        listener.updateDeviceFail("更新设备信息失败");
                    }
                }
            }
        });
    }
    /**
     * Unlike PagManageListener, this listener is passed to each call instead of being stored on
     * the instance.
     */
    public interface PagManagePatListener {
        void getPATListConfigSuccess(List<PatDeviceEntity> patDeviceEntities);

        void getPATListConfigFail(String error);
    }
    /**
     * The parameter shadows the stored listener field, so only the listener passed in is notified.
     */
    public void getPATListConfig(PagManagePatListener listener) {

        String ip = getIp();
        if(ip == null || ip.isEmpty()) {
            if(listener != null){
                listener.getPATListConfigFail("Host err");
            }
            Log.v("接口请求1中止：","未获取到Host的ip");
            return;
        }
        String mIp = "http://" + ip + ":22080/kpos/api/device/listPATConfig";
        Log.v("接口请求1开始：", mIp);
        // 创建OkHttpClient实例
        OkHttpClient okHttpClient = new OkHttpClient();

        // 创建GET请求对象
        Request request = new Request.Builder()
                .url(mIp)
                .get()
                .build();

        // 异步调用
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("接口请求1失败：", e.getMessage());
                if(listener != null){
                    listener.getPATListConfigFail(e.getMessage());
                }
                // 请求失败时执行
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v("接口请求1结束：", response.message());
                // 请求成功时执行
                if (response.isSuccessful()) {
                    if(listener != null){
                        // A body that cannot be read or parsed is caught here and reported with a
                        // fixed message.
                        try{
                            String responseString = response.body().string();
                            JsonObject jsonObject = new Gson().fromJson(responseString, JsonObject.class);
                            JsonElement dataElement = jsonObject.get("data");


                            Type listType = new TypeToken<List<PatDeviceEntity>>() {}.getType();
                            // 返回的列表始终为空，未解析data
                            List<PatDeviceEntity> dataList =new ArrayList<>();

                            Logger.i("获取PATConfig接口请求结束：", new Gson().toJson(dataList));
                            // The listener receives the list built above, and the same list is
                            // logged as JSON first.
                            listener.getPATListConfigSuccess(dataList);
                        }catch (Exception e){
                            listener.getPATListConfigFail("获取PAT数据失败");
                        }
                    }
                }else if(listener != null){
                    listener.getPATListConfigFail("获取PAT数据失败");
                }
            }
        });
    }
    private String getIp() {
        // The "null" check ignores case, so "NULL" is also treated as missing.
        if(TextUtils.isEmpty(ip) || "null".equalsIgnoreCase(ip)){
           return null;
        }
        return ip;
    }
}
