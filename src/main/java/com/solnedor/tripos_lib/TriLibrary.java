/*
 * Gives the app one shared entry point to a card-payment SDK wrapper. Callers pass credentials to
 * init, and five seconds later the class fetches the full payment configuration from the given
 * host, merges it into the stored config and builds the TriShareVtp object that does the device
 * and transaction work. The status queries and the device and transaction calls forward to that
 * object, and fall back to a fixed result while it is absent. Once the fetched configuration is
 * enabled, a small strip of Bluetooth, gRPC, battery and OTA progress views is added to the
 * calling Activity, and the update methods post their changes to the main thread. The config,
 * context, listeners and wrapper reference are shared across calls, so init or reInit must come
 * first, and destroy tears all of it down and clears the singleton.
 */
package com.solnedor.tripos_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnedor.tripos_lib.activity.TriPosDeviceAct;
import com.solnedor.tripos_lib.config.CredentialsConfig;
import com.solnedor.tripos_lib.config.TriPOSConfig;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.DeinitializeListener;
import com.solnedor.tripos_lib.listener.SolnedorTriListener;
import com.solnedor.tripos_lib.listener.ScanDeviceListener;
import com.solnedor.tripos_lib.listener.TransactionListener;
import com.solnedor.tripos_lib.manager.PayManage;
import com.solnedor.tripos_lib.manager.TriShareVtp;
import com.solnedor.tripos_lib.utils.Logger;
import com.tordero.triposmobilesdk.enums.DeviceType;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TriLibrary {
    private static final String TAG = "TriLibLog";
    /**
     * Created on first use by getInstance and reset to null by destroy, so the next getInstance
     * after a destroy builds a new object with a new scheduler.
     */
    private static TriLibrary instance;
    /**
     * Kept here so that a listener registered before the wrapper exists can be attached to it when
     * getPayConfig builds the wrapper.
     */
    public ScanDeviceListener scanDeviceListener = null;
    private Context appContext;
    /**
     * The working configuration. init sets it, and getPayConfig then fills it in place with the
     * fetched fields; init and reInit compare its host and connection type against each new
     * request.
     */
    private CredentialsConfig config;
    /**
     * Assigned only on the getPayConfig success path, so it stays null until an enabled remote
     * configuration has arrived; every query method checks it before forwarding.
     */
    private TriShareVtp triShareVtp;
    /**
     * Root of the status strip built by createStatusImage. Null means no strip is on screen, and
     * setStatusGone sets it back to null so a later call can rebuild it.
     */
    public LinearLayout linearStatus = null;
    private ImageView iv_bt;
    private ImageView iv_grpc;
    private ImageView iv_battery;
    private TextView tv_progress;
    private TextView tv_batteryLabel;
    private SolnedorTriListener listener;
    /**
     * A single worker thread runs the delayed configuration fetch that init schedules; destroy
     * shuts it down.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * The pending delayed fetch. init cancels one that has not started yet, so several init calls
     * within the five-second window collapse into the last one.
     */
    private ScheduledFuture<?> future;
    /**
     * True while the next socket event worth logging is an error. setSocketError and
     * setSocketSuccess flip it, so each logs only when the state changes, not on every repeated
     * call.
     */
    private boolean isLogError = true;

    private TriLibrary() {
        // Private constructor to prevent instantiation.
    }

    /**
     * Creates the shared instance on first use; the second null check inside the class lock stops
     * two threads that both passed the first check from each building an instance.
     */
    public static TriLibrary getInstance() {

        if (instance == null) {
            synchronized (TriLibrary.class) {
                if (instance == null) {
                    instance = new TriLibrary();
                }
            }
        }

        return instance;
    }

    /**
     * Does nothing and does not call the listener when the wrapper has not been built yet.
     */
    public void transactions(TriOrderPayEntity triOrderPayEntity, TransactionListener transactionListener) {
        if (triShareVtp != null) {
            triShareVtp.transactions(triOrderPayEntity, transactionListener);
        }
    }

    public void setSocketError() {
        // Example: three errors in a row log once, because the first one flips the flag to false;
        // the next success logs and flips it back.
        if (isLogError) {
            Logger.i("setSocketError");
            isLogError = !isLogError;
        }
        if (triShareVtp != null) {
            triShareVtp.setSocketError();
        }
    }

    public void setSocketSuccess() {
        if (!isLogError) {
            Logger.i("setSocketSuccess");
            isLogError = !isLogError;
        }
        // A success is forwarded only once the wrapper reports itself initialized, while an error
        // is forwarded whenever the wrapper exists.
        if (triShareVtp != null && triShareVtp.getIsInitialized()) {
            triShareVtp.setSocketSuccess();
        }
    }

    // 公共方法：检查是否初始化
    public boolean isInitialize() {
        // False until getPayConfig has built the wrapper; after that, whatever the wrapper
        // reports.
        if (triShareVtp == null) {
            return false;
        } else {
            return triShareVtp.getIsInitialized();
        }
    }

    public boolean isDeviceConnected() {
        if (triShareVtp == null) {
            return false;
        } else {
            return triShareVtp.getDeviceConnected();
        }
    }

    public boolean isDeviceInited() {
        if (triShareVtp == null) {
            return false;
        } else {
            return triShareVtp.isDeviceInited();
        }
    }

    public boolean isGrpcInit() {
        if (triShareVtp == null) {
            return false;
        } else {
            return triShareVtp.getGrpcInit();
        }
    }

    // 初始化方法：确保 Context 和 SDK 配置只初始化一次
    public synchronized void init(Context context, CredentialsConfig credentialsConfig) {
        // Each failed check only logs and returns, leaving any earlier config and wrapper
        // untouched.
        if (credentialsConfig == null) {
            Logger.e("triPos初始化时候，配置参数为null，请检查数据。");
            return;
        }
        if (credentialsConfig.getHost() == null || TextUtils.isEmpty(credentialsConfig.getHost())) {
            Logger.e("triPos初始化时候，hostIp地址异常。");
            return;
        }
        if (credentialsConfig.getDeviceConnectType() == null) {
            Logger.e("triPos初始化时候，刷卡机连接状态参数异常。");
            return;
        }
        // A repeat call with the same host and connection type is ignored only when the wrapper is
        // already initialized. Any other repeat clears the SDK configuration and destroys the old
        // wrapper, which stays referenced until getPayConfig replaces it.
        if (triShareVtp != null) {
            Logger.i("TriLibrary is already initialized.检查刷卡机连接方式和IP是否有变化");
            if (config != null && config.getHost() != null && config.getDeviceConnectType() != null
                    && config.getHost().equals(credentialsConfig.getHost())
                    && config.getDeviceConnectType() == credentialsConfig.getDeviceConnectType()
                    && triShareVtp.getIsInitialized()) {
                Logger.i("要求重新实例化的时候，发现IP、刷卡机连接方式和之前一样。且已经成功实例化，所以不再重新实例化。" + maskJsonField(new Gson().toJson(credentialsConfig)));
                return;
            }
            Logger.i("销毁triShareVtp");
            TriPOSConfig.clearConfig();
            triShareVtp.destroy();
        }

        // This context becomes appContext, which runOnMainThread and the battery icon lookup use
        // and which getPayConfig casts to Activity.
        this.appContext = context;
        this.config = credentialsConfig;
        // cancel(false) does not interrupt a fetch that is already running; it only stops one that
        // is still waiting out its delay.
        if (future != null && !future.isDone() && !future.isCancelled()) {
            future.cancel(false);
            future = null;
        }
        // The fetch is deferred by five seconds and runs on the scheduler thread, not on the
        // caller's thread.
        future = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (config != null) {
                    // In Bluetooth mode the device identifier is restored from the private
                    // preferences file payDevice under the key payDevice, or set to an empty
                    // string when nothing was saved.
                    if (config.getDeviceConnectType() == ConfigData.DeviceConnectType.Bluetooth) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("payDevice", Context.MODE_PRIVATE);
                        String payDevice = sharedPreferences.getString("payDevice", "");
                        config.setDeviceIdentifier(payDevice);
                    }
                }
                // The logger level and tag are taken from the config only here, inside the delayed
                // task.
                Logger.setLogLevel(config.getLogLevel());
                Logger.setTag(TAG);
                Logger.i("getPayConfig。" + maskJsonField(new Gson().toJson(config)));
                // Reads the appContext and config fields when the task runs, so values stored by a
                // later init are the ones fetched with.
                getPayConfig(appContext, config.getHost());
            }
        }, 5, TimeUnit.SECONDS);
    }


    /**
     * Clears the listener both here and in the wrapper, so a wrapper built later gets none
     * attached.
     */
    public void removeScanDeviceListener() {
        this.scanDeviceListener = null;
        if (triShareVtp != null) {
            triShareVtp.removeScanDeviceListener();
        }
    }

    /**
     * Stores the listener before forwarding so getPayConfig can attach it to a wrapper built
     * later; without a wrapper it reports ScanDeviceError with an empty message at once.
     */
    public void getBTDeviceName(Context context, ScanDeviceListener scanDeviceListener) {
        this.scanDeviceListener = scanDeviceListener;
        if (context != null && triShareVtp != null) {
            triShareVtp.getBTDeviceName(context, scanDeviceListener);
        } else {
            Logger.i("还未初始化");
            scanDeviceListener.ScanDeviceError("");
        }
    }

    public String getSerialNumberName() {
        // Returns an empty string unless the wrapper is initialized and reports a connected
        // device.
        if (triShareVtp != null && triShareVtp.getIsInitialized() && getInstance().isDeviceConnected()) {
            return triShareVtp.getSerialNumberName();
        } else {
            return "";
        }
    }

    /**
     * A null listener does not replace the stored one, and the failure callback is skipped when
     * none is given.
     */
    public void getBTDeviceList(Context context, ScanDeviceListener scanDeviceListener) {
        if (scanDeviceListener != null) {
            this.scanDeviceListener = scanDeviceListener;
        }
        if (context != null && triShareVtp != null) {
            triShareVtp.getBTDeviceList(context, scanDeviceListener);
        } else {
            Logger.i("还未初始化");
            if (scanDeviceListener != null) {
                scanDeviceListener.ScanDeviceError("initialization failed");
            }
        }
    }

    /**
     * getPayConfig reads this when it constructs the wrapper; this setter does not pass the
     * listener on to a wrapper that already exists.
     */
    public void setSolnedorTriListener(SolnedorTriListener listener) {
        this.listener = listener;
    }

    // 公共方法：允许更新 deviceConnectType
    public void updateDeviceConnectType(ConfigData.DeviceConnectType newConnectType) {

        // Requires init to have stored a config and the wrapper to exist. The new type is always
        // saved in config, but the SDK's shared device configuration changes only when the wrapper
        // is initialized: USB maps to IngenicoRuaUsb and any other value to IngenicoRuaBluetooth.
        config.setDeviceConnectType(newConnectType);

        if (triShareVtp.getIsInitialized()) {

            if (newConnectType == ConfigData.DeviceConnectType.USB) {
                Logger.i("刷卡机USB连接");
                // USB连接
                TriPOSConfig.getSharedConfig().getDeviceConfiguration().setDeviceType(DeviceType.IngenicoRuaUsb);
            } else {
                Logger.i("刷卡机蓝牙连接");
                TriPOSConfig.getSharedConfig().getDeviceConfiguration().setDeviceType(DeviceType.IngenicoRuaBluetooth);
            }
        }
        Logger.d("deviceConnectType updated to: " + newConnectType);
    }

    public CredentialsConfig getConfig() {
        // Returns the stored config only after initialization; before that, callers get
        // IllegalStateException.
        if (triShareVtp != null && triShareVtp.getIsInitialized()) {
            return config;
        } else {
            throw new IllegalStateException("TriLibrary is not initialized.");
        }
    }


    public synchronized void destroy() {
        // Order matters. The strip removal is posted through appContext before appContext is
        // cleared below, and the pending fetch is cancelled before the scheduler is shut down.
        setStatusGone();
        listener = null;
        appContext = null;
        config = null;
        // 清理其他资源
        if (future != null && !future.isDone() && !future.isCancelled()) {
            future.cancel(false);
            future = null;
        }
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        // From here the singleton is gone, so the next getInstance call returns a new object.
        instance = null;
        config = null;
        if (triShareVtp == null) {
            Logger.d("TriLibrary is not initialized or already destroyed.");
            return;
        }
        // The wrapper's listeners are released before the wrapper itself is destroyed.
        triShareVtp.destroyLisener();
        triShareVtp.destroy();
        Logger.i("TriLibrary destroyed.", new Gson().toJson(config));
    }


    public boolean abortTransaction() {
        if (triShareVtp == null || !triShareVtp.getIsInitialized()) {
            Logger.d("abortTransaction:TriLibrary is not initialized or already destroyed.");
            // With no initialized wrapper there is nothing to abort, so this reports true;
            // otherwise the wrapper's own result is returned.
            return true;
        }
        return triShareVtp.abortTransaction();
    }

    /**
     * If the SDK is not up yet, this is a plain init, which applies its own same-config check.
     * Otherwise a change of host or connection type deinitializes the SDK first. Success then
     * clears the SDK config and runs init again, and failure or an exception runs init directly
     * with the same arguments.
     */
    public void reInit(Context context, CredentialsConfig credentialsConfig) {
        if (triShareVtp == null || !triShareVtp.getIsInitialized()) {
            // SDK 未初始化，直接初始化
            init(context, credentialsConfig);
            return;
        }

        // 判断是否需要重新初始化（host、connectType 等变化时）
        if (config != null && config.getHost() != null && config.getDeviceConnectType() != null
                && credentialsConfig.getHost() != null && credentialsConfig.getDeviceConnectType() != null
                && config.getHost().equals(credentialsConfig.getHost())
                && config.getDeviceConnectType() == credentialsConfig.getDeviceConnectType()) {
            Logger.i("要求重新实例化的时候，发现IP、刷卡机连接方式和之前一样。不再重新实例化。" + maskJsonField(new Gson().toJson(config)) + maskJsonField(new Gson().toJson(credentialsConfig)));
            return;
        }

        try {
            // 执行 deinitialize，成功或失败后再进行后续处理
            triShareVtp.deinitialize(context, new DeinitializeListener() {
                @Override
                public void onSuccess() {
                    // 清理配置并重新初始化
                    TriPOSConfig.clearConfig();
                    init(context, credentialsConfig);
                }

                @Override
                public void onError(Exception e) {
                    Logger.e("triPos 的SDK 停止失败,尝试重新reinit-SDK", e.getMessage());

                    // 出错时也尝试重新初始化
                    init(context, credentialsConfig);
                }
            });
        } catch (Exception e) {
            // If deinitialize throws, init runs at once, before the error is logged.
            init(context, credentialsConfig);
            Logger.e("triPos 的SDK 停止出现异常，,尝试重新reinit-SDK", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Like abortTransaction, but it skips the initialization check and ignores the result.
     */
    public void cancelFlow() {
        if (triShareVtp != null) {
            triShareVtp.abortTransaction();
        }
    }

    public void abortScanDevice() {
        if (triShareVtp != null) {
            triShareVtp.abortScanDevice();
        }
    }

    /**
     * Builds a PayManage for the host and requests the configuration; every result arrives through
     * the listener set below. A null context skips the request entirely.
     */
    private void getPayConfig(Context context, String host) {
        if (context != null) {
            try {
                PayManage payManage = new PayManage(context, host);
                payManage.setListener(new PayManage.PagManageListener() {
                    @Override
                    public void getConfigSuccess(CredentialsConfig credentialsConfig) {
                        // The context must be an Activity; if that Activity is finishing, the
                        // fetched result is ignored.
                        if (context != null && !((Activity) context).isFinishing()) {
                            // The fetched config is logged with the token masked only when a token
                            // is present.
                            if (TextUtils.isEmpty(credentialsConfig.getToken())) {
                                Logger.i("请求worldPay参数成功:", new Gson().toJson(credentialsConfig));
                            } else {
                                Logger.i("请求worldPay参数成功:", maskJsonField(new Gson().toJson(credentialsConfig)));
                            }
                            // Account id, token, acceptor id and terminal id are all required; if
                            // any of them is empty, nothing is copied and no wrapper is built.
                            if (TextUtils.isEmpty(credentialsConfig.getAccountId()) || TextUtils.isEmpty(credentialsConfig.getToken()) || TextUtils.isEmpty(credentialsConfig.getAcceptorId()) || TextUtils.isEmpty(credentialsConfig.getTerminalId())) {
                                Logger.e("worldPay 初始化失败：", "初始参数配置不完整");
                            } else {
                                // Fields are copied into the existing config object instead of
                                // replacing it, so the host, connection type, device identifier
                                // and log level set during init are kept.
                                config.setEnabled(credentialsConfig.isEnabled());
                                config.setAccountId(credentialsConfig.getAccountId());
                                config.setToken(credentialsConfig.getToken());
                                config.setAcceptorId(credentialsConfig.getAcceptorId());
                                config.setStorePassword(credentialsConfig.getStorePassword());
                                config.setStoreId(credentialsConfig.getStoreId());
                                config.setMobyCompatible(credentialsConfig.isMobyCompatible());
                                config.setTerminalId(credentialsConfig.getTerminalId());
                                if (!TextUtils.isEmpty(credentialsConfig.getApplicationId())) {
                                    config.setApplicationId(credentialsConfig.getApplicationId());
                                } else {
                                    // When the server sends no application id, a fixed default is
                                    // used.
                                    config.setApplicationId("19664");
                                }
                                if (config.isEnabled()) {
                                    // The merged config is published through ConfigData before the
                                    // status strip and the wrapper are created.
                                    ConfigData.setConfigData(config);

                                    // The strip is built in a posted main-thread task, so its
                                    // icons depend on the status code ConfigData holds when that
                                    // task runs.
                                    runOnMainThread(() -> createStatusImage(context));
                                    Logger.i("triPos参数配置正常，准备实例化triPos。", maskJsonField(new Gson().toJson(config)));
                                    if (context != null && !((Activity) context).isFinishing()) {
                                        ((Activity) context).runOnUiThread(() -> {
                                            Logger.i("开始实例化triPos,当前triShareVtp是否为null:", triShareVtp == null ? "true" : "false");
                                            // On the first build, the wrapper is created on the UI
                                            // thread and given any scan listener that is waiting.
                                            if (triShareVtp == null) {
                                                triShareVtp = new TriShareVtp(context, listener);
                                                if (scanDeviceListener != null) {
                                                    triShareVtp.setScanDeviceListener(scanDeviceListener);
                                                }

                                            } else {
                                                // When a wrapper already exists, the old one is
                                                // destroyed. After a two-second delay on the main
                                                // looper, a new thread builds its successor, so
                                                // triShareVtp still points to the destroyed wrapper
                                                // during that gap.
                                                triShareVtp.destroy();
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Thread thread = new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                triShareVtp = new TriShareVtp(context, listener);
                                                                if (scanDeviceListener != null) {
                                                                    triShareVtp.setScanDeviceListener(scanDeviceListener);
                                                                }

                                                            }
                                                        });
                                                        thread.start();
                                                    }
                                                }, 2000);
                                            }
                                        });
                                    }

                                } else {
                                    Logger.e("POS端未启用triPos支付服务，请到POS端启用后再试:", maskJsonField(new Gson().toJson(config)));
                                }
                            }
                        }
                    }

                    @Override
                    public void getConfigFail(String error) {
                        // A failed fetch only logs; a new attempt needs another init or reInit
                        // call.
                        Logger.e("获取triPos参数出错：" + error);
                    }

                    @Override
                    public void updateDeviceSuccess() {
                        Logger.i("更新deviceId成功");
                    }

                    @Override
                    public void updateDeviceFail(String error) {
                        Logger.e("更新deviceId失败：" + error);
                    }
                });
                payManage.getPayConfig();
            } catch (Exception e) {
                Logger.e("获取triPos参数出错：" + e.getMessage());
            }
        }
    }


    public void postDeviceIdInfo(String id) {
        // Sends nothing unless init has stored a context and a config with a host. The request
        // combines the device id, pad tid and application id from ConfigData with the config's
        // application name and version and the given id; its callbacks only log.
        if (appContext != null && config != null && config.getHost() != null) {
            try {
                PayManage payManage = new PayManage(appContext, config.getHost());
                payManage.setListener(new PayManage.PagManageListener() {
                    @Override
                    public void getConfigSuccess(CredentialsConfig credentialsConfig) {
                        Logger.i("更新设备信息后，获取ConfigSuccess");
                    }

                    @Override
                    public void getConfigFail(String error) {
                        Logger.i("更新设备信息后，获取Config失败，继续获取", error);

                    }

                    @Override
                    public void updateDeviceSuccess() {
                        Logger.i("更新deviceId成功");
                    }

                    @Override
                    public void updateDeviceFail(String error) {
                        Logger.e("更新deviceId失败,需要继续更新：" + error);
                    }
                });
                payManage.postDeviceInfo(ConfigData.getDeviceId(), config.getApplicationName(), config.getApplicationVersion(), ConfigData.getPadTid(), id, ConfigData.getApplicationID());
            } catch (Exception e) {

            }
        }

    }

    public void scanBTDevice(Context context) {
        // Opens TriPosDeviceAct only for an Activity context; for any other context, or for null,
        // it just logs.
        if (context != null && context instanceof Activity) {
            Logger.e("跳转到lib库里面的扫描设备页面");
            Intent intent = new Intent(context, TriPosDeviceAct.class);
            context.startActivity(intent);
        } else {
            Logger.e("activity错误，请重新检查");
        }
    }

    /**
     * Builds the status strip only once: while linearStatus is non-null, later calls do nothing.
     * When the status code is non-empty and differs from "2", it stacks Bluetooth and gRPC icons
     * in their off state, an empty battery icon and a hidden battery label; otherwise the strip
     * holds only the progress text.
     */
    private void createStatusImage(Context context) {
        try {
            Logger.i("新建GRPC状态栏：", (linearStatus == null) + "");
            if (linearStatus == null) {
                // 创建 LinearLayout，并设置为垂直布局
                linearStatus = new LinearLayout(context);
                linearStatus.setOrientation(LinearLayout.VERTICAL);
                linearStatus.setGravity(Gravity.CENTER_VERTICAL);

                // 设置 LinearLayout 的位置
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // These sizes and margins are raw pixel values, not dp.
                linearParams.leftMargin = 5;
                linearParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

                tv_progress = new TextView(context);
                tv_progress.setTextColor(Color.parseColor("#000000"));
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearStatus.setVisibility(View.VISIBLE);

                tv_progress.setLayoutParams(progressParams);
                Logger.i("收到初始化worldPay的消息，statusCode：", ConfigData.getStatusCode());
                if (!TextUtils.isEmpty(ConfigData.getStatusCode())) {
                    if (!ConfigData.getStatusCode().equals("2")) {
                        iv_bt = new ImageView(context);
                        iv_bt.setImageResource(R.drawable.bt_off);
                        LinearLayout.LayoutParams iv_btParams = new LinearLayout.LayoutParams(30, 59);
                        iv_bt.setLayoutParams(iv_btParams);

                        iv_grpc = new ImageView(context);
                        iv_grpc.setImageResource(R.drawable.grpc_off);
                        LinearLayout.LayoutParams iv_grpcParams = new LinearLayout.LayoutParams(30, 59);
                        iv_grpcParams.topMargin = 10;
                        iv_grpc.setLayoutParams(iv_grpcParams);

                        iv_battery = new ImageView(context);
                        LinearLayout.LayoutParams iv_batteryParams =
                                new LinearLayout.LayoutParams(30, 70);
                        iv_battery.setLayoutParams(iv_batteryParams);

                        linearStatus.addView(iv_bt);
                        linearStatus.addView(iv_grpc);
                        linearStatus.addView(iv_battery);

                        tv_batteryLabel = new TextView(context);
                        tv_batteryLabel.setTextColor(Color.parseColor("#666666"));
                        tv_batteryLabel.setTextSize(10);
                        tv_batteryLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams tv_batteryLabelParams = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The negative top margin pulls the label up against the battery icon
                        // above it.
                        tv_batteryLabelParams.topMargin = -10;
                        tv_batteryLabel.setLayoutParams(tv_batteryLabelParams);
                        tv_batteryLabel.setVisibility(View.GONE);

                        linearStatus.addView(tv_batteryLabel);
                    }

                }
                // The progress text is always added last, below any icons. The whole strip is then
                // layered over the Activity's existing content with addContentView, at the start
                // edge and vertically centred.
                linearStatus.addView(tv_progress);
                // 将 LinearLayout 添加到当前的内容视图中
                ((Activity) context).addContentView(linearStatus, linearParams);
            }
        } catch (Exception e) {

        }
    }

    public void setStatusGone() {
        try {
            // Runs only when the status code is empty or differs from "2", and the removal itself
            // is posted to the main thread.
            if (TextUtils.isEmpty(ConfigData.getStatusCode()) || !ConfigData.getStatusCode().equals("2")) {
                runOnMainThread(() -> {
                    Logger.i("setStatusGone:", (linearStatus == null) + "");
                    if (linearStatus != null) {
                        linearStatus.setVisibility(View.GONE);
                        if (iv_bt != null) {
                            iv_bt.setImageDrawable(null);
                        }
                        if (iv_grpc != null) {
                            iv_grpc.setImageDrawable(null);
                        }
                        // The children are removed and the strip is detached from its parent;
                        // linearStatus is then cleared so createStatusImage can build a new strip.
                        linearStatus.removeAllViews();
                        ViewGroup parent = (ViewGroup) linearStatus.getParent();
                        Logger.i("setStatusGone:", (parent != null) + "");

                        if (parent != null) {
                            parent.removeView(linearStatus);
                        }
                        linearStatus = null;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public void updateBtStatus(boolean connected) {
        try {
            // Posted to the main thread, and it only changes an icon that createStatusImage has
            // built. Off always shows the off icon; on shows the on icon but hides it when the
            // status code is "3".
            if (TextUtils.isEmpty(ConfigData.getStatusCode()) || !ConfigData.getStatusCode().equals("2")) {
                runOnMainThread(() -> {
                    if (iv_bt != null) {
                        if (!connected) {
                            iv_bt.setImageResource(R.drawable.bt_off);
                            iv_bt.setVisibility(View.VISIBLE);
                        } else {
                            iv_bt.setImageResource(R.drawable.bt_on);
                            if (!TextUtils.isEmpty(ConfigData.getStatusCode())) {
                                if (ConfigData.getStatusCode().equals("3")) {
                                    iv_bt.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }


    public void updateGrpcStatus(boolean connected) {
        try {
            // Follows the same rules as updateBtStatus, applied to the gRPC icon.
            if (TextUtils.isEmpty(ConfigData.getStatusCode()) || !ConfigData.getStatusCode().equals("2")) {
                runOnMainThread(() -> {
                    if (iv_grpc != null) {
                        if (!connected) {
                            iv_grpc.setImageResource(R.drawable.grpc_off);
                            iv_grpc.setVisibility(View.VISIBLE);
                        } else {
                            iv_grpc.setImageResource(R.drawable.grpc_on);
                            if (!TextUtils.isEmpty(ConfigData.getStatusCode())) {
                                if (ConfigData.getStatusCode().equals("3")) {
                                    iv_grpc.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    public void setBatteryLevel(int percent) {

        // Everything runs on the main thread and only if the battery icon exists.
        runOnMainThread(() -> {
            if (iv_battery != null) {
                if (!TextUtils.isEmpty(ConfigData.getStatusCode())) {
                    // Status codes "2" and "3" hide both the icon and its label and stop here.
                    if (ConfigData.getStatusCode().equals("2") || ConfigData.getStatusCode().equals("3")) {
                        iv_battery.setVisibility(View.GONE);
                        tv_batteryLabel.setVisibility(View.GONE);
                        return;
                    }
                }
                // 限制范围在 0~100 之间
                int clamped = Math.max(0, Math.min(100, percent));
                Logger.i("更新电量：", ConfigData.getStatusCode());

                // 向下取整映射到阶梯（20,30,...,100），20 作为最低档
                int step = 10;
                int level;
                // Below 20 the icon level is pinned to 20. Otherwise the value is floored to a
                // multiple of ten: 57 gives 50 and draws battery_50, and 130, first clamped to
                // 100, gives battery_100.
                if (clamped < 20) {
                    level = 20;
                    iv_battery.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(ConfigData.getStatusCode())) {
                        if (ConfigData.getStatusCode().equals("2") || ConfigData.getStatusCode().equals("3")) {
                            iv_battery.setVisibility(View.GONE);
                            return;
                        }
                    }
                    level = (clamped / step) * step;
                    if (level < 20) level = 20;
                    if (level > 100) level = 100;
                }

                // 通过资源名加载图标，例如 battery_20 ... battery_100
                Context ctx = (appContext instanceof Activity) ? appContext :
                        (linearStatus != null ? linearStatus.getContext() : null);
                // The lookup context is appContext when it is an Activity, otherwise the strip's
                // own context; with neither, the icon and label are left unchanged.
                if (ctx != null) {
                    String resName = "battery_" + level;
                    int resId = ctx.getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
                    // 如果资源不存在，尝试一个安全的默认图标（可选）
                    if (resId == 0) {
                        try {
                            resId = ctx.getResources().getIdentifier("battery_off", "drawable", ctx.getPackageName());
                        } catch (Exception ignored) {
                        }
                    }
                    // 更新并显示
                    if (resId != 0) {
                        iv_battery.setImageResource(resId);
                        iv_battery.setVisibility(View.VISIBLE);
                        iv_battery.setContentDescription("Battery " + clamped + "%");
                    }

                    Logger.i("iv_battery:", clamped + "%");
                    // The label shows the clamped number in green for 30 to 100, orange for 20 to
                    // 29 and red below 20. For example, 25 is shown in orange while its icon is
                    // battery_20.
                    if (tv_batteryLabel != null) {
                        if (clamped >= 0 && clamped <= 100) {
                            tv_batteryLabel.setText(String.valueOf(clamped));

// 定义颜色
                            int green = Color.rgb(81, 176, 127);   // #51B07F
                            int orange = Color.rgb(240, 145, 53);  // #F09135
                            int red = Color.rgb(235, 51, 35);      // #EB3323

// 根据百分比切换文本颜色
                            if (clamped >= 30 && clamped <= 100) {
                                tv_batteryLabel.setTextColor(green);
                            } else if (clamped >= 20 && clamped < 30) {
                                tv_batteryLabel.setTextColor(orange);
                            } else {
                                tv_batteryLabel.setTextColor(red);
                            }

                            tv_batteryLabel.setVisibility(View.VISIBLE);
                        } else {
                            tv_batteryLabel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Hides the battery icon and label on the main thread without touching the status code or the
     * other icons.
     */
    public void setBatteryGone() {
        Logger.i("setBatteryGone:");
        runOnMainThread(() -> {
            if (iv_battery != null) {
                iv_battery.setVisibility(View.GONE);
            }
            if (tv_batteryLabel != null) {
                tv_batteryLabel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call shows the value after OTA; once it passes 98 the text is hidden, so 98.5 hides it
     * while 98 still shows it.
     */
    public void updateProgress(double progress) {
        try {
            Logger.i("updateProgress", (tv_progress != null) + "");
            runOnMainThread(() -> {
                if (tv_progress != null) {
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText("OTA:\n " + progress + "%");
                    if (progress > 98) {
                        tv_progress.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * When appContext is an Activity, runOnUiThread runs the task at once if the caller is already
     * on the UI thread; the main-looper Handler path always queues it.
     */
    private void runOnMainThread(Runnable runnable) {
        // 1. 如果是 Activity，就用它自带的 runOnUiThread
        if (appContext != null && appContext instanceof Activity) {
            ((Activity) appContext).runOnUiThread(runnable);
            return;
        }
        // 2. 否则，用主线程 Handler，保证任意后台线程都能安全更新 UI
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Keeps the first three and last four characters of the token value and puts *** between them,
     * so abcdefghij becomes abc***ghij. A token shorter than eight characters does not match the
     * pattern and is left unchanged.
     */
    private String maskJsonField(String json) {
        return json.replaceAll("\"token\":\"(.{3}).+?(.{4})\"", "\"token\":\"$1***$2\"");
    }
}
