package com.solnedor.tripos_lib.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welvelia.service.sale.TransactionResponseCode;
import com.welvelia.service.sale.TransactionResult;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.config.CredentialsConfig;
import com.solnedor.tripos_lib.config.TriPOSConfig;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.DeinitializeListener;
import com.solnedor.tripos_lib.listener.SolnedorTriListener;
import com.solnedor.tripos_lib.listener.ScanDeviceListener;
import com.solnedor.tripos_lib.listener.TransactionListener;
import com.solnedor.tripos_lib.logUpload.LoggerTool;
import com.solnedor.tripos_lib.utils.BluetoothScanner;
import com.solnedor.tripos_lib.utils.DebugInstanceTracker;
import com.solnedor.tripos_lib.utils.FormatUtil;
import com.solnedor.tripos_lib.utils.Logger;
import com.solnedor.tripos_lib.utils.TriParamsUtil;
import com.solnedor.tripos_lib.widgets.ProgressDialogUtils;
import com.solnedor.tripos_lib.widgets.WebViewUtil;
import com.tordero.triposmobilesdk.BTPairingLedSequence;
import com.tordero.triposmobilesdk.BluetoothScanRequestListener;
import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.CreditCardAdjustmentRequestListener;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceConnectionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.HostedPaymentRequestListener;
import com.tordero.triposmobilesdk.ManuallyForwardRequestListener;
import com.tordero.triposmobilesdk.OTAUpdateListener;
import com.tordero.triposmobilesdk.OTAUpdateType;
import com.tordero.triposmobilesdk.ReturnListener;
import com.tordero.triposmobilesdk.SaleRequestListener;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.VoidRequestListener;
import com.tordero.triposmobilesdk.enums.AmountConfirmationType;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.InvalidParameterException;
import com.tordero.triposmobilesdk.exceptions.MissingRequiredPermissionsException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseNotOpenException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionNotFoundException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.requests.ReturnRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;
import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;
import com.tordero.triposmobilesdk.responses.ReturnResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.responses.VoidResponse;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionRecord;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.NoOpLogger;

public class TriShareVtp {
    /**
     * Requests waiting for the worker thread. The same entity object is also the key in
     * callbackMap, so the queue entry and its listener are matched by that key. reInit and destroy
     * clear the queue without calling any listener.
     */
    private final BlockingQueue<TriOrderPayEntity> payQueue = new LinkedBlockingQueue<>();
    /**
     * Per-request listener, looked up by entity through HashMap equals/hashCode. Every path that
     * delivers a result or an error removes the entry, so a later completion for the same entity
     * finds no listener and handleTransactionMsg keeps the result in unsentResults instead.
     */
    private final Map<TriOrderPayEntity, TransactionListener> callbackMap = new HashMap<>();
    /**
     * Fetched once from triPOSMobileSDK.getSharedVtp() inside initializeSdk and then reused across
     * every reinit; before that first call it is null, which is why the public query methods check
     * it before use.
     */
    private VTP sharedVtp;
    /**
     * Worker that runs the poll tasks submitted by processNextSaleRequest. reInit's delayed task
     * and destroy shut it down; processNextSaleRequest creates a fresh one when it finds it shut
     * down or terminated.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();  // 支付队列线程
    /**
     * Converts each SDK response type into the TransactionResult that is returned to the caller or
     * kept for resending.
     */
    private final FormatUtil formatUtil = new FormatUtil();

    private Context context;
    /**
     * App-level callbacks for device connection, firmware updates, card prompts and request
     * errors. Set by the constructor and cleared by destroyLisener; callbacks that check it for
     * null then skip it.
     */
    private SolnedorTriListener listener;
    private ScanDeviceListener scanDeviceListener; // 扫描监听
    /**
     * Rebuilt on each initializeSdk call and passed to sharedVtp.initialize, so the SDK reports
     * connection events to the newest instance of these handlers.
     */
    private DeviceConnectionListener deviceConnectionListener;
    /**
     * Holds the "Remove Card" dialog created by onRemoveCard, so dismissInteractiveDialogs can
     * hide it when the flow moves on or ends.
     */
    private AlertDialog dialog;
    private AlertDialog batteryLowDialog;
    /**
     * Rebuilt together with deviceConnectionListener on each initializeSdk call and passed to the
     * same sharedVtp.initialize call.
     */
    private OTAUpdateListener oTAUpdateListener;
    /**
     * Busy flag. It is set before a request is queued and cleared on every completion, error,
     * timeout and cancel path, and on an empty poll unless another request is in flight.
     * transactions() rejects new requests while it is true.
     */
    private Boolean isTransaction = false;
    /**
     * Parked by deinitialize() while a request is busy. handleTransaction calls onSuccess on it
     * when a poll finds the queue empty and nothing is in flight, then sets it back to null;
     * destroy also drops it.
     */
    private DeinitializeListener deinitializeListener = null;  // destroy方法回调；
    /**
     * Set only by setSocketSuccess and cleared only by setSocketError. While it is false,
     * transactions() rejects new work, and a completed response is kept in unsentResults without
     * calling the TransactionListener or continueNextRequest.
     */
    private volatile boolean isConnect = false;
    /**
     * Results that completed while isConnect was false, or after their listener had already got an
     * error, each with its TransactionResult in responeData. setSocketSuccess sends them to POS
     * through GrpcClient.resendResponse.
     */
    private final BlockingQueue<TriOrderPayEntity> unsentResults = new LinkedBlockingQueue<>();
    /**
     * The entity given to the latest transactions() call. setSocketError fails it, and
     * handleTransaction reads it with the busy flag to tell an empty poll from a request still in
     * flight. handleTransactionError, handleTransactionMsg and failWithoutDevice set it back to
     * null.
     */
    private TriOrderPayEntity curTriOrderPayEntity = null;
    /**
     * Created by grpcInit only when ConfigData host, port and device id are all non-null, so it
     * can stay null after a connect; grpcDestroy and the reInit delayed task drop it.
     */
    private GrpcClient grpcClient = null;  // 发送grpc消息的客户端
    /**
     * Recorded only when the user picks a device from the list in Bluetooth mode;
     * onOverTheAirUpdateStarted saves it to the "payDevice" preferences.
     */
    private String selectBtDeviceName = "";  // 当前选择的蓝牙设备名称
    /**
     * Recreated by initializeSdk when missing or shut down; reInit's delayed task and destroy shut
     * it down and set it to null.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AtomicBoolean isDestroyed = new AtomicBoolean(false);

    private ScheduledFuture<?> heartbeatFuture;
    private static volatile Boolean isReinit = false;

    /**
     * Stores the context and app listener, optionally triggers one manual log upload whose
     * failures are only logged, and then initializes the SDK. With a finishing or destroyed
     * Activity as context, initializeSdk returns early and nothing is initialized.
     */
    public TriShareVtp(Context context, SolnedorTriListener triListener) {
        this.context = context;
        this.listener = triListener;
        try {
            // Any exception from the upload setup is caught below, so a log failure never stops
            // SDK initialization.
            if (ConfigData.isUploadLog()) {
                // 手动上传一次日志
                LoggerTool.trigger(LoggerTool.UploadTriggerMode.MANUAL, new LoggerTool.SendCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i("日志上传成功");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.e("日志上传失败，", errorMsg);
                    }
                });
            }
        } catch (Exception ex) {
            Logger.e("日志上传失败，", ex.getMessage());
        }

        // 初始化sharedVtp
        Logger.i("准备初始化sharedVtp.initialize1");
        // This call can itself start the reInit retry cycle when SDK initialization throws.
        initializeSdk(context);
    }

    /**
     * 初始化sharedVtp
     *
     * @param context
     */
    public synchronized void initializeSdk(final Context context) {
        // Runs while holding this instance's lock, so it cannot interleave with reInit or destroy
        // on the same object.
        DebugInstanceTracker.dumpLiveInstances();
        Logger.i("initializeSdk:", sharedVtp == null ? "true" : "false");

        // 如果context已经被销毁 or finishing，就不用执行了
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.e("当前页面已经被销毁了，无法实例化triPos了");
                return;
            }
        }
        // 已经初始化过了，就需要重新销毁再初始化。
        if (null != sharedVtp) {
            try {
                Logger.e("当sharedVtp初始化过了");
                if (sharedVtp.getIsInitialized()) {
                    sharedVtp.deinitialize();
                }
            } catch (Exception ex) {
                Logger.e("sharedVtp，deinitialize失败：", ex.getCause() + ";" + ex.getMessage());
                throw new RuntimeException(ex);
            }
        }

        // Both branches only log which connection type, Bluetooth or USB, the shared config
        // currently holds.
        if (TriPOSConfig.getSharedConfig().getDeviceConfiguration() != null
                && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() != null
                && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaBluetooth) {
            Logger.i("initializeSdk：蓝牙");
        } else {
            Logger.i("initializeSdk：usb");
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.i("当前线程是 UI 线程");
        } else {
            Logger.i("当前线程不是 UI 线程");
        }

        // reInit and destroy shut this executor down and set it to null, so it is rebuilt here on
        // every init that follows them.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // Paired with the unregister call at the start of reInit.
        DebugInstanceTracker.register(this);

        try {
            Logger.i("准备初始化sharedVtp.initialize");
            // The SDK instance is fetched only the first time; later inits reuse the same object.
            if (null == sharedVtp) {
                sharedVtp = triPOSMobileSDK.getSharedVtp();
            }
            if (null != deviceConnectionListener) {
                deviceConnectionListener = null;
            }
            if (null != oTAUpdateListener) {
                oTAUpdateListener = null;
            }
            // Connection handler given to the SDK. Its callbacks update the Bluetooth and gRPC
            // status in TriLibrary, rebuild or drop the gRPC client, and either report to the
            // listeners or restart the whole setup through reInit.
            deviceConnectionListener = new DeviceConnectionListener() {
                @Override
                public void onConnected(Device device, String identifier, String msg, String msg1) {
                    Logger.i("刷卡机设备DeviceonConnected,DeviceId:", identifier + ";" + msg + ";" + msg1);

                    // All connect work runs on the main thread. getBattery registers the
                    // battery-level listener again on every connect, because onDisconnected
                    // removes it.
                    runOnMainThread(() -> {
                        getBattery();
                        TriLibrary.getInstance().updateBtStatus(true); // 记录蓝牙状态
                        ProgressDialogUtils.hideProgressDialog();
                        // An empty fourth argument is treated as a connection that gave no serial:
                        // both statuses are set to false and the full reInit cycle restarts
                        // instead of reporting a connection.
                        if (TextUtils.isEmpty(msg1)) {
                            try {
                                Logger.d("刷卡机设备显示连接成功，但是没获取到设备的SN号，重新连接。 ");
                                // 没获取到到信息
                                TriLibrary.getInstance().updateGrpcStatus(false);
                                TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态
                                reInit();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            // The serial must be in ConfigData before grpcInit below, because
                            // grpcInit builds a client only when ConfigData.getDeviceId() is
                            // non-null.
                            ConfigData.setDeviceId(device.getSerialNumber());
                            try {
                                // The terminal id is pushed into the live SDK configuration. If
                                // this throws, the SDK is deinitialized, statuses cleared and
                                // reInit called, and the return skips gRPC setup and every connect
                                // callback.
                                sharedVtp.getConfiguration().getDeviceConfiguration().setTerminalId(ConfigData.getTerminalId());
                            } catch (Exception e) {
                                Logger.d("sharedVtp.初始化出现异常: " + e.getMessage());
                                try {
                                    if (sharedVtp != null && sharedVtp.getIsInitialized()) {
                                        sharedVtp.deinitialize();
                                    }
                                } catch (Exception e1) {
                                    Logger.d("sharedVtp.deinitialize: " + e1.getMessage());
                                    throw new RuntimeException(e1);
                                }
                                Logger.d("sharedVtp == null: " + (sharedVtp == null));
                                Logger.d("sharedVtp hash: " + System.identityHashCode(sharedVtp));
                                Logger.e("sharedVtp异常,Message:", e.getMessage() + ";" + "Cause:" + e.getCause());
                                TriLibrary.getInstance().updateGrpcStatus(false);
                                TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态，sharedVtp初始化异常,重新初始化
                                reInit();
                                return;
                            }
                            TriLibrary.getInstance().updateBtStatus(true); // 记录蓝牙状态
                            // A new gRPC client replaces the old reference on each successful
                            // connect; the link to POS is only built after the reader connects.
                            grpcInit();  // 每次连接蓝牙，都需要重新连接一次grpc
                            // 获取要连接的刷卡机设备
                            if (TriPOSConfig.getSharedConfig().getDeviceConfiguration() != null
                                    && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() != null
                                    && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaBluetooth
                                    && !TextUtils.isEmpty(getLast8Chars(msg1))) {
                                // 如果是蓝牙的话，保存以下我要连接的设备，方便以后要用
                                SharedPreferences sharedPreferences = context.getSharedPreferences("payDevice", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorpayDevice = sharedPreferences.edit();
                                // Example: a fourth argument of "ABCD12345678" gives getLast8Chars
                                // "12345678", so "MOB55-12345678" is saved. The enclosing check
                                // skips saving when that argument has 8 or fewer characters, since
                                // getLast8Chars then returns an empty string.
                                editorpayDevice.putString("payDevice", "MOB55-" + getLast8Chars(msg1));
                                editorpayDevice.apply();
                                Logger.i("获取要连接的刷卡机设备Device-add:" + "MOB55-" + getLast8Chars(msg1));
                            }
                            // In Bluetooth mode the configured identifier is posted as the device
                            // id; for any other device type an empty string is posted.
                            if (TriPOSConfig.getSharedConfig().getDeviceConfiguration() != null
                                    && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() != null
                                    && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaBluetooth) {
                                TriLibrary.getInstance().postDeviceIdInfo(TriPOSConfig.getSharedConfig().getDeviceConfiguration().getIdentifier());
                            } else {
                                TriLibrary.getInstance().postDeviceIdInfo("");
                            }
                            ProgressDialogUtils.hideProgressDialog();
                            // The scan listener gets the connected reader as model, a dash and
                            // serial, the same form getBTDeviceName reports.
                            if (scanDeviceListener != null) {
                                scanDeviceListener.ScanDeviceCompleted(device.getModel() + "-" + device.getSerialNumber());
                            }
                            Logger.i("回调设备连接状态:" + ((listener == null) + ""));
                            // Reached only after the serial check, terminal id and gRPC setup
                            // succeeded.
                            if (listener != null) {
                                listener.DeviceConnected(msg1, identifier, msg);
                            }
                        }
                    });
                }

                @Override
                public void onDisconnected(Device device) {
                    // A disconnect event for a device that still reports itself connected is
                    // ignored entirely, so no status, gRPC or listener changes happen.
                    if (device != null && device.getIsConnected()) {
                        Logger.i("忽略假断开，设备其实还在线");
                        return;
                    }

                    // Resetting to -1 makes the next level reading count as new, and
                    // getBTDeviceName skips reporting negative values.
                    removeBatteryListener();
                    lastNotifiedBattery = -1;

                    Logger.i("刷卡机设备DeviceonDisconnected" + (device == null));
                    // 关闭grpc
                    grpcDestroy();
                    // Each disconnect destroys the gRPC client just above, and only the next
                    // onConnected builds a new one through grpcInit.
                    TriLibrary.getInstance().updateGrpcStatus(false);
                    TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态，断开了
                    if (scanDeviceListener != null) {
                        scanDeviceListener.ScanDeviceCompleted(null);
                    }
                    Logger.i("刷卡机设备断开连接，当前设备信息：null != device？" + (device != null));
                    // The app listener gets the device serial, or an empty string when the device
                    // or its serial is null.
                    if (listener != null) {
                        runOnMainThread(() -> {
                            listener.DeviceDisconnected((device == null || device.getSerialNumber() == null) ? "" : device.getSerialNumber());
                        });
                    } else if (listener != null) {
                        runOnMainThread(() -> {
                            listener.DeviceDisconnected("");
                        });
                    }
                }

                /**
                 * 消息为"1"的错误由setSharedVtpError手动触发，直接忽略；
                 * 其余错误会断开设备并重新初始化。
                 */
                @Override
                public void onError(Exception e) {
                    Logger.i("刷卡机设备DeviceonError：" + e.getMessage() + ";" + e.getCause());
                    if (e != null && e.getMessage() != null && e.getMessage().equals("1")) {
                        return;
                    }
                    // From here a real SDK error tears down the gRPC link, reports a failed scan
                    // and a disconnect, closes the Bluetooth socket and restarts setup.
                    ProgressDialogUtils.hideProgressDialog();
                    grpcDestroy();
                    TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态，sharedVtp初始化异常
                    if (scanDeviceListener != null) {
                        scanDeviceListener.ScanDeviceError("Scanning failed, please try again");
                    }
                    if (TriShareVtp.this.listener != null) {
                        runOnMainThread(() -> {
                            listener.DeviceDisconnected("");
                            listener.DeviceConnectedError("");
                        });
                    }
                    Logger.i("连接断开，再次断开系统级的蓝牙刷卡机连接", (sharedVtp != null && sharedVtp.getDevice() != null) + "");
                    // Closes the underlying Bluetooth socket before reInit deinitializes the SDK;
                    // reInit calls disconnectDevice again during its own teardown.
                    disconnectDevice();
                    reInit();
                }

                @Override
                public void onBatteryLow() {
                    // Only forwarded to the app listener on the main thread; no state here changes
                    // on low battery.
                    Logger.d("刷卡机Device onWarning,电量低");
                    TriShareVtp.this.runOnMainThread(() -> {
                        if (listener != null) {
                            listener.onBatteryLow();
                        }
                    });
                }

                @Override
                public void onWarning(Exception e) {
                    Logger.d("设备出现警告信息，onWarning：" + e.getMessage());
                }


                @Override
                public void onConfirmPairing(List<BTPairingLedSequence> ledSequences, String bluetoothDeviceName, DeviceConnectionListener.ConfirmPairingListener confirmPairingListener) {
                    Logger.i("设备信息蓝牙设备确认：" + bluetoothDeviceName);
                    // Pairing is confirmed at once with no user prompt; the LED sequence list is
                    // not shown anywhere.
                    confirmPairingListener.confirmPairing();
                    if (scanDeviceListener != null) {
                        scanDeviceListener.ScanDeviceCompleted(bluetoothDeviceName);
                    }
                }

            };
            // Firmware-update handler. Start saves the chosen Bluetooth name and shows a progress
            // dialog, progress is forwarded as text and a number, and finish triggers a full
            // reinit.
            oTAUpdateListener = new OTAUpdateListener() {
                @Override
                public void onOverTheAirUpdateStarted(OTAUpdateType otaUpdateType, Hashtable hashtable) {
                    Logger.i("刷卡机固件更新开始: " + otaUpdateType.toString());
                    // Only for Bluetooth with a device picked from the list: the picked name is
                    // saved as "payDevice" when an update starts.
                    if (TriPOSConfig.getSharedConfig().getDeviceConfiguration() != null
                            && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() != null
                            && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaBluetooth
                            && !TextUtils.isEmpty(selectBtDeviceName)) {
                        // 如果是蓝牙的话，保存以下我要连接的设备，方便以后要用
                        SharedPreferences sharedPreferences = context.getSharedPreferences("payDevice", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorpayDevice = sharedPreferences.edit();
                        editorpayDevice.putString("payDevice", selectBtDeviceName);
                        editorpayDevice.apply();
                        Logger.i("获取要连接的刷卡机设备Device-add" + selectBtDeviceName);
                    }
                    // This progress dialog stays up until a later onConnected hides it, after the
                    // reinit that follows the update.
                    ProgressDialogUtils.showProgressDialog(context, "");
                    if (listener != null) {
                        runOnMainThread(() -> {
                            listener.OTAUpdateStart(otaUpdateType.toString(), hashtable);
                        });
                    } else {
                        Logger.d("OTAUpdateStart skipped: listener is null");
                    }
                }

                @Override
                public void onOverTheAirUpdateFinished(OTAUpdateType otaUpdateType, Hashtable hashtable) {
                    Logger.i("刷卡机固件更新完成: " + otaUpdateType.toString());
                    if (listener != null) {
                        runOnMainThread(() -> {
                            listener.OTAUpdateFinished(otaUpdateType.toString(), hashtable);
                        });
                    }
                    // 更新完成后延时重新初始化
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Runs 200 ms after the finish callback; reInit then waits its own 5
                        // seconds before fetching credentials again.
                        reInit();
                    }, 200);
                }

                @Override
                public void onOverTheAirUpdateProgress(OTAUpdateType otaUpdateType, double progress, Hashtable hashtable) {
                    Logger.i("刷卡机固件更新进度: " + otaUpdateType.toString() + ".  Progress:" + progress);
                    if (null != scanDeviceListener) {
                        // Progress is sent to the scan listener as text, so 42.5 becomes "42.5%",
                        // while TriLibrary gets the raw double below.
                        scanDeviceListener.DeviceUpdateProgress(progress + "%");
                    }
                    if (null != listener) {
                        runOnMainThread(() -> {
                            listener.OTAUpdateProgress(otaUpdateType.toString(), progress, hashtable);

                        });
                    }
                    TriLibrary.getInstance().updateProgress(progress);
                }
            };

            // Reading the device type name needs a non-null device configuration and type in the
            // shared config; if either is null the exception goes to the catch below.
            Logger.i("triPOS Mobile initialized.start", TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType().name());
            // The SDK gets the application context and the shared config, while the listeners
            // built above keep using this instance's context for dialogs and UI-thread calls.
            sharedVtp.initialize(context.getApplicationContext(), TriPOSConfig.getSharedConfig(), deviceConnectionListener, oTAUpdateListener);
            Logger.i("triPOS Mobile initialized.end", TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType().name());
        } catch (Exception e) {
            Logger.e("Failed to initialize triPOS Mobile", e);
            // After any failure in this block, the SDK is deinitialized and reInit is called,
            // which retries after its delay.
            try {
                // The SDK is deinitialized before reInit so the delayed check in reInit finds it
                // uninitialized; a deinit failure is rethrown and reInit is not reached.
                if (sharedVtp.getIsInitialized()) {
                    sharedVtp.deinitialize();
                }
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }
            if (null != scanDeviceListener) {
                scanDeviceListener.ScanDeviceError("Scanning failed, please try again");
            }
            // 失败后重新初始化
            reInit();
            e.printStackTrace();
        }
    }

    /**
     * 重新初始化
     */
    public synchronized void reInit() {
        // Undoes the register call made in initializeSdk.
        DebugInstanceTracker.unregister(this);
        Logger.i("调用了reInit:", (sharedVtp == null) + "");
        try {
            TriLibrary.getInstance().updateGrpcStatus(false);
            TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态
            // Clearing the busy flag and both request collections means queued requests and their
            // listeners are dropped with no callback to them.
            isTransaction = false;
            // 关闭grpc
            if (grpcClient != null) {
                // The gRPC client is destroyed here but only set to null inside the delayed task
                // below.
                grpcClient.destroy();
            }
            // 关闭vtp
            if (sharedVtp != null) {
                try {
                    if (sharedVtp.getIsInitialized()) {
                        sharedVtp.deinitialize();
                    }
                    disconnectDevice();
                } catch (Exception ex) {
                    Logger.e("TriLibrary销毁报错：", ex.getMessage());
                    ex.printStackTrace();
                }
            }

            // Both collections are cleared together so no listener stays without a queued entity
            // or the other way round.
            payQueue.clear();
            callbackMap.clear();

            // 5000 ms between teardown and the credential fetch that leads to a new initializeSdk.
            int delay = 5 * 1000; // 根据业务场景调整
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // If the SDK still reports initialized after the delay, teardown is repeated by
                // calling reInit again, so this check runs every 5 seconds until deinitialize has
                // taken effect.
                if (sharedVtp.getIsInitialized()) {
                    Logger.i("准备初始化sharedVtp.销毁失败，重新执行");
                    reInit();
                    return;
                }
                // 支付队列
                if (executorService != null && !executorService.isShutdown()) {
                    // Stopping the worker interrupts any poll still waiting;
                    // processNextSaleRequest creates a new worker on the next transactions() call.
                    executorService.shutdownNow();
                }
                if (executor != null && !executor.isShutdown()) {
                    executor.shutdownNow();
                    executor = null;
                }
                Logger.i("准备初始化sharedVtp.initialize2");

                // The shared config is cleared and the client reference dropped before fresh
                // credentials arrive.
                TriPOSConfig.clearConfig();
                grpcClient = null;
                // 重新获取支付参数，成功后再初始化
                try {
                    // Credentials are fetched again from the configured host; only
                    // getConfigSuccess with complete, enabled settings leads to initializeSdk.
                    // getConfigFail only logs, so nothing retries until reInit or initializeSdk is
                    // called again.
                    PayManage payManage = new PayManage(context, ConfigData.getHost());
                    payManage.setListener(new PayManage.PagManageListener() {
                        @Override
                        public void getConfigSuccess(CredentialsConfig config) {
                            // The context is treated as an Activity here; a null or finishing one
                            // ends the callback without initializing.
                            if (context == null || ((Activity) context).isFinishing()) {
                                return;
                            }
                            if (TextUtils.isEmpty(config.getToken())) {
                                Logger.i("请求worldPay参数成功:", new Gson().toJson(config));
                            }

                            // All four of account id, token, acceptor id and terminal id must be
                            // non-empty, or initialization stops here and ConfigData is left
                            // unchanged.
                            if (TextUtils.isEmpty(config.getAccountId())
                                    || TextUtils.isEmpty(config.getToken())
                                    || TextUtils.isEmpty(config.getAcceptorId())
                                    || TextUtils.isEmpty(config.getTerminalId())) {
                                Logger.e("worldPay 初始化失败：", "初始参数配置不完整");
                                return;
                            }
                            ConfigData.setAccountID(config.getAccountId());
                            ConfigData.setAccountToken(config.getToken());
                            ConfigData.setAcceptorID(config.getAcceptorId());
                            ConfigData.setStoreCardPassword(config.getStorePassword());
                            ConfigData.setStoreCardId(config.getStoreId());
                            ConfigData.setTerminalId(config.getTerminalId());
                            // An empty application id falls back to the fixed text below.
                            if (!TextUtils.isEmpty(config.getApplicationId())) {
                                ConfigData.setApplicationID(config.getApplicationId());
                            } else {
                                ConfigData.setApplicationID("APPLICATION_ID_PLACEHOLDER");
                            }

                            // A disabled configuration stops before initialization, although its
                            // credentials were already written into ConfigData above.
                            if (!config.isEnabled()) {
                                Logger.e("POS端未启用triPos支付服务，请到POS端启用后再试:", new Gson().toJson(config));
                                return;
                            }
                            if (context == null || ((Activity) context).isFinishing()) {
                                return;
                            }
                            ((Activity) context).runOnUiThread(() -> {
                                // initializeSdk is run on the UI thread of the Activity context.
                                initializeSdk(context);
                            });
                        }

                        @Override
                        public void getConfigFail(String error) {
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
                } catch (Exception e1) {
                    Logger.e("获取triPos参数异常：", e1.getMessage());
                }
            }, delay);
        } catch (Exception ex) {
            Logger.e("reInit err:", ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * 收款按钮触发
     *
     * @param triOrderPayEntity 收款实体
     * @param listener
     */
    public void transactions(TriOrderPayEntity triOrderPayEntity, TransactionListener listener) {
        // Recorded before any check, so even a rejected request becomes the entity that
        // setSocketError would fail.
        this.curTriOrderPayEntity = triOrderPayEntity;
        // Checks run in this order: POS link, busy flag, then reader connection. A rejected
        // request is never queued or put into callbackMap.
        if (!isConnect) {
            if (listener != null) {
                // socket断开，中断交易
                Logger.i("failed,please try again in a while");
                listener.TransactionError("-1", "failed,please try again in a while");
                return;
            }
        }

        // Only one request may be pending or in flight; a second call is rejected until some
        // completion, error, timeout or cancel path clears the flag.
        if (isTransaction) {
            Logger.i("The card reader is busy. Please try again later");
            if (listener != null) {
                listener.TransactionError("-1", "The card reader is busy. Please try again later");
            }
            return;
        }

        // When the reader is not ready, the caller gets an error at once and a reconnect is
        // started: a retry on a device that exists but is not initialized, otherwise a full
        // initializeSdk. The request is not kept for later.
        if (!getDeviceConnected()) {
            if (listener != null) {
                listener.TransactionError("-1", "Device connection failed");
            }
            try {
                // Any exception from the reconnect attempt is only logged; the caller already got
                // its error.
                if (sharedVtp != null && sharedVtp.getDevice() != null && !sharedVtp.getDevice().getIsInitialized()) {
                    sharedVtp.getDevice().retryConnection(sharedVtp.getDevice());
                    Logger.i("retryConnectionDevice: ");
                } else {
                    Logger.i("retryinitializeSdk");
                    Logger.i("准备初始化sharedVtp.initialize3");
                    initializeSdk(context);
                }
            } catch (Exception e) {
                Logger.i(e.getMessage());
            }
            return;
        } else {
            try {
                // Queue first, then listener, both keyed by the same entity; put on this unbounded
                // queue does not block.
                this.payQueue.put(triOrderPayEntity);
                this.callbackMap.put(triOrderPayEntity, listener);
                if (getDeviceConnected()) {
                    // The flag is set before the poll task is submitted, so a second
                    // transactions() call is rejected even before the worker picks this request
                    // up.
                    isTransaction = true;
                    processNextSaleRequest();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否初始化成功（vtp和grpc）
     *
     * @return
     */
    public boolean getIsInitialized() {
        try {
            // True only when both the SDK and the gRPC client exist and report initialized; any
            // exception while asking counts as false.
            return sharedVtp != null && grpcClient != null && sharedVtp.getIsInitialized() && grpcClient.isInitialized();
        } catch (Exception e) {
            Logger.e("getIsInitialized,err:", e.getMessage());
            return false;
        }
    }

    /**
     * grpc是否初始化成功
     *
     * @return
     */
    public boolean getGrpcInit() {
        // Reports false while grpcInit has not built a client or grpcDestroy has removed it.
        return grpcClient != null && grpcClient.isInitialized();
    }

    /**
     * 是否初始化成功，并且设备连上了
     *
     * @return
     */
    public boolean getDeviceConnected() {
        // Stricter than isDeviceInited: the device must also report initialized, and a serial
        // containing INVALID_DEVICE_FLAG counts as not connected.
        return sharedVtp != null && sharedVtp.getDevice() != null && sharedVtp.getIsInitialized()
                && sharedVtp.getDevice() != null && sharedVtp.getDevice().getIsConnected() && sharedVtp.getDevice().getIsInitialized()
                && !sharedVtp.getDevice().getSerialNumber().contains(INVALID_DEVICE_FLAG);
    }

    /**
     * The same text is appended to device names handed to ScanDeviceCompleted after a scan
     * selection.
     */
    private static final String INVALID_DEVICE_FLAG = "SUBCLASS SHOULD SET THIS";

    /**
     * vtp是否初始化，并且设备已连接
     *
     * @return
     */
    public boolean isDeviceInited() {
        // Looser check than getDeviceConnected: SDK initialized and device connected, without the
        // device-initialized or serial checks.
        return sharedVtp != null && sharedVtp.getDevice() != null
                && sharedVtp.getIsInitialized() && sharedVtp.getDevice() != null && sharedVtp.getDevice().getIsConnected();
    }

    /**
     * 中断交易
     *
     * @return
     */
    public boolean abortTransaction() {
        // Idle case: any SDK flow is still cancelled and true is returned.
        if (!isTransaction) {
            if (sharedVtp != null) {
                sharedVtp.cancelCurrentFlow();
            }
            isTransaction = false;
            return true;
        }
        // Busy but with no initialized SDK: there is no flow to cancel, so the flag is cleared and
        // true returned.
        if (sharedVtp == null || !sharedVtp.getIsInitialized()) {
            isTransaction = false;
            return true;
        }
        // Busy case: the result is whatever the SDK's cancel returns. Example: if cancel returns
        // false, isTransaction stays true and false is returned, so transactions() keeps rejecting
        // new work.
        boolean isCancelSuccess = sharedVtp.cancelCurrentFlow();
        Logger.i("setSocketError: 检查是否有需要取消的交易。isCancelSuccess:" + isCancelSuccess);
        if (isCancelSuccess) {
            isTransaction = false;
        }
        if (scanDeviceListener != null) {
            scanDeviceListener.ScanDeviceError("");
        }
        return isCancelSuccess;
    }

    /**
     * 中断扫描
     */
    public void abortScanDevice() {
        // Only in Bluetooth mode: an ongoing scan is stopped by deinitializing the SDK; a failure
        // there is rethrown as a RuntimeException.
        if (sharedVtp != null && ConfigData.getDeviceConnectType() == ConfigData.DeviceConnectType.Bluetooth) {
            try {
                try {
                    if (sharedVtp.getIsInitialized()) {
                        sharedVtp.deinitialize();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } catch (NullPointerException e) {
                Logger.e("abortScanDevice: no DeviceConnectionListener, skip onError()", e.getMessage());
            }
        }
    }

    /**
     * 结束销毁
     */
    public synchronized void destroy() {
        // Full shutdown under this instance's lock. Unlike reInit, no delayed reinitialization is
        // scheduled afterwards.
        Logger.e("TriLibrary销毁：");
        TriLibrary.getInstance().updateGrpcStatus(false);
        TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态
        // Queued requests and listeners are cleared further down without any callback to them.
        isTransaction = false;
        if (null != grpcClient) {
            grpcClient.destroy();
        }
        // 关闭vtp
        if (null != sharedVtp) {
            try {
                // SDK status listeners are removed before deinitializing so no status event
                // reaches this instance during teardown.
                sharedVtp.setInitializationProgressStatusListener(null);
                sharedVtp.setStatusListener(null);
                grpcClient = null;
                if (sharedVtp.getIsInitialized()) {
                    sharedVtp.deinitialize();
                }
                // The shared config is cleared before the Bluetooth socket is closed; an exception
                // anywhere in this block skips the rest of the block and is only logged.
                TriPOSConfig.clearConfig();
                disconnectDevice();
            } catch (Exception ex) {
                Logger.e("TriLibrary销毁报错：", ex.getMessage());
                ex.printStackTrace();
            }
        }
        // Both executors are stopped; processNextSaleRequest and initializeSdk recreate them if
        // this instance is used again.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }

        payQueue.clear();
        callbackMap.clear();
        deinitializeListener = null;
    }

    public void destroyLisener() {
        // Only the app and scan listeners are dropped; SDK callbacks keep arriving and skip these
        // listeners wherever they check for null.
        listener = null;
        scanDeviceListener = null;// 扫描监听
    }

    private synchronized void processNextSaleRequest() {
        // Synchronized so two callers cannot both see a dead executor and each create a new one.
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // Each call submits exactly one poll task; the completion, error and timeout paths call
        // continueNextRequest, which submits the next one.
        executorService.submit(() -> {
            try {
                // Waits up to 1 second; when the queue stays empty the result is null, and
                // handleTransaction treats that as the idle signal. This local shadows the field
                // of the same name.
                TriOrderPayEntity curTriOrderPayEntity = payQueue.poll(1, TimeUnit.SECONDS);
                Logger.i("开始处理下一笔交易", new Gson().toJson(curTriOrderPayEntity));
                handleTransaction(curTriOrderPayEntity);
            } catch (InterruptedException e) {
                // The interrupt flag is restored. An interrupt from shutdownNow in reInit or
                // destroy is not resubmitted; the next transactions() call recreates the worker.
                Thread.currentThread().interrupt();
                if (!executorService.isShutdown()) {
                    processNextSaleRequest();
                }
                Logger.e("交易队列处理被中断", e);
            }
        });
    }

    /**
     * 交易入口， 由processNextSaleRequest调用
     *
     * @param triOrderPayEntity
     */
    private void handleTransaction(TriOrderPayEntity triOrderPayEntity) {
        // A null entity means the 1 s poll found the queue empty. Unless another request is still
        // in flight, the busy flag is cleared, and a listener parked by deinitialize() is called
        // once and then dropped.
        if (triOrderPayEntity != null) {
            // Set again here because reInit or a timeout may have cleared it after transactions()
            // set it.
            isTransaction = true;
        } else {
            if (isTransaction && curTriOrderPayEntity != null) {
                // Another poll already took the pending request and it is still in flight.
                return;
            }
            // An empty poll with no request in flight frees the reader for new transactions()
            // calls.
            isTransaction = false;
            synchronized (new Object()) {
                if (deinitializeListener != null) {
                    deinitializeListener.onSuccess();
                }
                deinitializeListener = null;
                return;
            }
        }
        // Only these five types start a flow; each one runs on the worker thread until the SDK
        // call returns, with its results arriving through callbacks.
        switch (triOrderPayEntity.getType()) {
            case Sale:
                processSaleRequest(triOrderPayEntity);
                break;
            case VoidPayment:
                processVoidPayment(triOrderPayEntity);
                break;
            case RefundPayment:
                processReturnPayment(triOrderPayEntity);
                break;
            case SaleAdjust:
                processSaleAdjust(triOrderPayEntity);
                break;
            case Keyin:
                processKeyIn(triOrderPayEntity);
                break;
        }
    }

    /**
     * 一般消费
     */
    private void processSaleRequest(TriOrderPayEntity triOrderPayEntity) {
        // On failure, checkDeviceStatus has already notified the caller and cleared the busy flag.
        if (!checkDeviceStatus(triOrderPayEntity)) return;

        // TriParamsUtil builds the SDK sale request from the entity's fields.
        SaleRequest request = TriParamsUtil.setupSaleRequest(triOrderPayEntity);
        Logger.i("sale交易开始，传给worldPay的数据：", new Gson().toJson(request));

        // The timeout runs on the main looper 120000 ms (2 × 60 × 1000) after arming. When it
        // fires, handleTransactionError cancels the SDK flow and gives the caller an error, the
        // flag is cleared and the queue goes on; a completion arriving later finds no listener and
        // its result goes to unsentResults.
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            handleTransactionError(triOrderPayEntity, "timeout");
            if (isTransaction) {    // 超过 timeout 后解锁
                Logger.e("交易超时，重置交易状态");
                isTransaction = false;
            }
            continueNextRequest();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 2 * 60 * 1000);

        try {
            sharedVtp.processSaleRequest(request, new SaleRequestListener() {
                @Override
                public void onSaleRequestCompleted(SaleResponse response) {
                    // Removing the timeout first keeps it from failing a sale that has already
                    // finished.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("sale交易完成，worldPay返回的数据：" + isConnect, response.getTransactionStatus() + response.getHost().getTransactionID() + new Gson().toJson(response));
                    Logger.i("sale交易完成，worldPay返回的数据：", new Gson().toJson(response.getHost().getExpressResponseXml()));
                    // The result is built before the link check so it can be stored for resending
                    // when POS is unreachable.
                    TransactionResult transactionResult = formatUtil.saleResponseToTransactionResult(response, triOrderPayEntity.getPaymentId());
                    // Socket down: the result is kept in unsentResults for setSocketSuccess to send,
                    // the listener stays in callbackMap, and the queue waits for the next
                    // transactions() call.
                    if (!isConnect) {
                        // The result is stored for resending; the queue does not continue from
                        // here, so the next transactions() call restarts polling.
                        keepUnsent(triOrderPayEntity, transactionResult);
                        if (null != response && null != response.getApprovedAmount()) {
                            response.getApprovedAmount().toString();
                        }
                        if (null != response.getHost() && null != response.getHost().getTransactionID()) {
                            response.getHost().getTransactionID();
                        }
                        isTransaction = false;
                        return;
                    }
                    Logger.i("sale交易完成，传给POS的数据：", transactionResult.getTransactionId() + new Gson().toJson(transactionResult));

                    // Connected case: the result goes to the caller's listener, or into
                    // unsentResults when that listener is already gone.
                    handleTransactionMsg(triOrderPayEntity, transactionResult);
                    isTransaction = false;
                    // 清除弹出的dialog
                    dismissInteractiveDialogs();
                    continueNextRequest();
                }

                @Override
                public void onSaleRequestError(Exception e) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("sale交易失败：", e.getMessage());
                    isTransaction = false;
                    dismissInteractiveDialogs();
                    // The SDK reported failure: its flow is cancelled, the caller gets the message
                    // as an error, and the queue moves on.
                    handleTransactionError(triOrderPayEntity, e.getMessage());
                    isTransaction = false;
                    continueNextRequest();

                }
            }, new DeviceInteractionListener() {
                @Override
                public void onDisplayText(String s, DisplayTextIdentifiers displayTextIdentifiers) {
                    Logger.i("onCardRemoved");
                }

                @Override
                public void onCardRemoved() {
                    Logger.i("onCardRemoved");
                }

                @Override
                public void onAmountConfirmation(AmountConfirmationType amountConfirmationType, BigDecimal
                        bigDecimal, ConfirmAmountListener confirmAmountListener) {
                    Logger.i("onAmountConfirmation1", bigDecimal.toString());
                    dismissInteractiveDialogs();
                    // Amount confirmation on the reader is always answered yes without asking the
                    // user.
                    confirmAmountListener.confirmAmount(true);
                }

                @Override
                public void onChoiceSelections(String[] strings, SelectionType
                        selectionType, SelectChoiceListener selectChoiceListener) {
                    Logger.i("onAmountConfirmation2");
                    // A tip confirmation is always answered with choice index 1. Any other
                    // selection shows a list dialog, and a tap is passed to the SDK only while the
                    // Activity is alive; the dialog's Cancel sends no choice.
                    if (selectionType == SelectionType.TipConfirm) {
                        selectChoiceListener.selectChoice(1);
                    } else {
                        Logger.i("onChoiceSelections:", selectionType.name());
                        ProgressDialogUtils.hideProgressDialog();
                        showListDialog(context, strings, (dialog, which) -> {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    selectChoiceListener.selectChoice(which);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onChoiceSelections(String[] strings, SelectionType
                        selectionType, String s1, SelectChoiceListener selectChoiceListener) {
                    Logger.i("onAmountConfirmation3");
                    Logger.i("onChoiceSelections", selectionType.name());
                    ProgressDialogUtils.hideProgressDialog();
                    // This overload always shows the list dialog; the extra string argument is not
                    // used.
                    showListDialog(context, strings, (dialog, which) -> {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                selectChoiceListener.selectChoice(which);
                            }
                        }
                    });
                }

                @Override
                public void onNumericInput(NumericInputType
                                                   numericInputType, NumericInputListener numericInputListener) {
                    Logger.i("onNumericInput");
                }

                @Override
                public void onWait(String s) {
                    Logger.i("onWait");
                    // Tells SolnedorTriListener that the card has been read and the reader is
                    // waiting.
                    if (null != listener) {
                        // Called on the SDK's callback thread, not posted to the main thread.
                        listener.CardSwipeCompleted();
                    }
                }

                @Override
                public void onSelectApplication(String[] strings, SelectChoiceListener selectChoiceListener) {
                    Logger.i("onSelectApplication");
                }

                @Override
                public void onPromptUserForCard(String s) {
                    Logger.i("等待刷卡：" + s);
                    dismissInteractiveDialogs();
                }

                @Override
                public void onPromptUserForCard(String s, DisplayTextIdentifiers displayTextIdentifiers) {
                    Logger.i("等待刷卡：" + s);
                    if (null != listener) {
                        // The app listener is told the reader wants a card; the one-argument
                        // overload above only hides dialogs.
                        listener.onPromptUserForCard();
                    }
                    dismissInteractiveDialogs();
                }

                @Override
                public void onDisplayText(String s) {
                    Logger.i("onAmountConfirmation3");
                    // Any open interactive dialog is hidden when the reader shows text.
                    dismissInteractiveDialogs();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRemoveCard() {
                    // Shows a "Remove Card" dialog whose Cancel button turns off card input on the
                    // reader.
                    Logger.i("onRemoceCard");
                    dismissInteractiveDialogs();

                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            String title = String.format("%s", "Remove Card");
                            builder.setMessage("");
                            builder.setTitle(title);
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The reader is cast to CardInputDevice; any of the three
                                        // checked exceptions from disabling input is only printed.
                                        CardInputDevice cardInputDevice = (CardInputDevice) sharedVtp.getDevice();
                                        cardInputDevice.disableCardInput();
                                    } catch (DeviceNotInitializedException e) {
                                        e.printStackTrace();
                                    } catch (DeviceNotConnectedException e) {
                                        e.printStackTrace();
                                    } catch (CardInputDisableException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Kept in the dialog field so dismissInteractiveDialogs can hide it
                            // later.
                            dialog = builder.create();

                            dialog.show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The SDK call itself threw, so no callback will arrive: the timeout is removed, the
            // caller gets the error and the busy flag is cleared.
            e.printStackTrace();
            timeoutHandler.removeCallbacks(timeoutRunnable);
            handleTransactionError(triOrderPayEntity, e.getMessage());
            isTransaction = false;
            Logger.i("付款失败：", e.getMessage());
        }
    }

    /**
     * 消费调整
     *
     * @param triOrderPayEntity
     */
    private void processSaleAdjust(TriOrderPayEntity triOrderPayEntity) {
        // Same flow shape as processSaleRequest: device check, two-minute timeout, SDK request,
        // then result or error.
        if (!checkDeviceStatus(triOrderPayEntity)) return;

        // On timeout the caller is notified, the SDK flow is cancelled, the busy flag is cleared
        // and the queue goes on.
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            handleTransactionError(triOrderPayEntity, "timeout");
            if (isTransaction) {    // 超过 timeout 后解锁
                Logger.e("交易超时，重置交易状态");
                isTransaction = false;
            }
            continueNextRequest();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 2 * 60 * 1000);

        try {
            // The request is built inside the try, so a failure while building it also reaches the
            // catch below.
            CreditCardAdjustmentRequest request = TriParamsUtil.setupAdjustRequest(triOrderPayEntity);
            Logger.i("调整信用卡，发给WorldPay的消息：", new Gson().toJson(request));

            sharedVtp.processCreditCardAdjustmentRequest(request, new CreditCardAdjustmentRequestListener() {
                @Override
                public void onCreditCardAdjustmentRequestCompleted(CreditCardAdjustmentResponse response) {
                    Logger.i("调整信用卡交易完成，WorldPay返回体：", new Gson().toJson(response));
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    // The adjustment result is tied to the entity's payment id, as in the sale and
                    // void flows.
                    TransactionResult transactionResult = formatUtil.creditCardAdjustmentResponseToTransactionResult(response, triOrderPayEntity.getPaymentId());
                    if (!isConnect) {
                        keepUnsent(triOrderPayEntity, transactionResult);
                        isTransaction = false;
                        return;
                    }
                    Logger.i("调整信用卡交易完成，发送给POS的消息体：", new Gson().toJson(response));
                    // The response object is logged here, while the TransactionResult built above
                    // is what gets delivered.
                    handleTransactionMsg(triOrderPayEntity, transactionResult);
                    isTransaction = false;
                    dismissInteractiveDialogs();
                    continueNextRequest();
                }

                @Override
                public void onCreditCardAdjustmentRequestError(Exception e) {
                    Logger.i("调整信用卡交易失败", e.getMessage());
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    dismissInteractiveDialogs();
                    // Error path: listener notified, busy flag cleared and queue continued,
                    // mirroring the other card flows.
                    handleTransactionError(triOrderPayEntity, e.getMessage());
                    isTransaction = false;
                    continueNextRequest();
                }
            });
        } catch (Exception e) {
            // Synchronous failure: the timeout is removed and the caller notified, with no
            // continueNextRequest call on this path.
            Logger.i("调整信用卡交易失败", e.getMessage());
            e.printStackTrace();
            timeoutHandler.removeCallbacks(timeoutRunnable);
            handleTransactionError(triOrderPayEntity, e.getMessage());
            isTransaction = false;
            Logger.i("付款失败：", e.getMessage());
        }
    }


    /**
     * 退款
     */
    private void processReturnPayment(TriOrderPayEntity triOrderPayEntity) {
        if (!checkDeviceStatus(triOrderPayEntity)) return;
        // The return request is built inline: credit payment, cardholder and card marked present,
        // default card input, and the original sale's transaction id.
        ReturnRequest returnRequest = new ReturnRequest();
        returnRequest.setPinLessposConversionIndicator(false);
        returnRequest.setCardholderPresentCode(CardHolderPresentCode.Present);
        returnRequest.setCardPresentCode(Terminal.CardPresentCode.Present);
        returnRequest.setCardInputCode(Terminal.CardInputCode.Default);
        returnRequest.setReferenceNumber(triOrderPayEntity.getReferenceNumber());

        returnRequest.setPaymentType(PaymentType.Credit);
        returnRequest.setTransactionID(triOrderPayEntity.getOriginalSaleTransactionID());
        // new BigDecimal parses the amount text exactly, so "12.50" becomes 12.50 with scale 2;
        // text that is not a number throws NumberFormatException before the timeout is armed.
        returnRequest.setTransactionAmount(new BigDecimal(triOrderPayEntity.getRefundAmount()));
        returnRequest.setTicketNumber(triOrderPayEntity.getTicketNumber());

        // Same 120000 ms timeout as the sale flow, with the same late-completion handling.
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            handleTransactionError(triOrderPayEntity, "timeout");
            if (isTransaction) {    // 超过 timeout 后解锁
                Logger.e("交易超时，重置交易状态");
                isTransaction = false;
            }
            continueNextRequest();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 2 * 60 * 1000);

        try {
            sharedVtp.processReturnRequest(returnRequest, new ReturnListener() {
                @Override
                public void onReturnRequestCompleted(ReturnResponse response) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("退款交易完成，worldPay返回的数据：", "" + isConnect + new Gson().toJson(response));
                    TransactionResult transactionResult = formatUtil.returnResponseToTransactionResult(response, triOrderPayEntity.getPaymentId());
                    Logger.i("退款交易完成，整合后的数据是：", new Gson().toJson(transactionResult));
                    // Link down: the result is stored for setSocketSuccess and the queue is not
                    // continued from here.
                    if (!isConnect) {
                        keepUnsent(triOrderPayEntity, transactionResult);
                        new BigDecimal(triOrderPayEntity.getRefundAmount());
                        response.getHost().getTransactionID();

                        isTransaction = false;
                        return;
                    }

                    Logger.i("退款交易完成，传给POS的数据：", new Gson().toJson(transactionResult));
                    handleTransactionMsg(triOrderPayEntity, transactionResult);
                    isTransaction = false;
                    dismissInteractiveDialogs();
                    continueNextRequest();
                }

                @Override
                public void onReturnRequestError(Exception e) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("退款,return失败：", e.getMessage());
                    dismissInteractiveDialogs();
                    handleTransactionError(triOrderPayEntity, e.getMessage());
                    isTransaction = false;
                    continueNextRequest();
                }
            });
        } catch (VTPRequestInProcessException e) {
            // Only these two checked exceptions are caught. After notifying the caller, each is
            // rethrown as a RuntimeException, which ends the worker task that called
            // handleTransaction.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            e.printStackTrace();
            Logger.i("refund交易失败：", e.getMessage());
            isTransaction = false;
            handleTransactionError(triOrderPayEntity, e.getMessage());
            throw new RuntimeException(e);
        } catch (NotInitializedException e) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            e.printStackTrace();
            isTransaction = false;
            Logger.i("refund交易失败：", e.getMessage());

            handleTransactionError(triOrderPayEntity, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * void交易
     *
     * @param triOrderPayEntity
     */
    private void processVoidPayment(TriOrderPayEntity triOrderPayEntity) {
        // Same flow shape as the other card requests; the request comes from
        // TriParamsUtil.setupVoidRequestRequest.
        if (!checkDeviceStatus(triOrderPayEntity)) return;
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            handleTransactionError(triOrderPayEntity, "timeout");
            if (isTransaction) {    // 超过 timeout 后解锁
                Logger.e("交易超时，重置交易状态");
                isTransaction = false;
            }
            continueNextRequest();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 2 * 60 * 1000);
        try {
            VoidRequest request = TriParamsUtil.setupVoidRequestRequest(triOrderPayEntity);
            Logger.i("Void交易，发送给WorldPay的参数：", new Gson().toJson(request));
            sharedVtp.processVoidRequest(request, new VoidRequestListener() {
                @Override
                public void onVoidRequestCompleted(VoidResponse response) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("Void交易完成，WorldPay返回的消息体：", response.getTransactionStatus() + new Gson().toJson(response));
                    // The void result is tied to the entity's payment id.
                    TransactionResult transactionResult = formatUtil.voidResponseToTransactionResult(response, triOrderPayEntity.getPaymentId());
                    if (!isConnect) {
                        keepUnsent(triOrderPayEntity, transactionResult);
                        isTransaction = false;
                        return;
                    }
                    Logger.i("Void交易完成，发送给POS的消息体：", response.getTransactionStatus() + new Gson().toJson(response));

                    handleTransactionMsg(triOrderPayEntity, transactionResult);
                    isTransaction = false;
                    dismissInteractiveDialogs();
                    continueNextRequest();
                }

                @Override
                public void onVoidRequestError(Exception e) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("Void交易失败", e.getMessage());
                    dismissInteractiveDialogs();
                    // The order here is listener error, busy flag, next poll, then the extra
                    // app-listener error below.
                    handleTransactionError(triOrderPayEntity, e.getMessage());
                    isTransaction = false;
                    continueNextRequest();
                    // Besides the TransactionListener, a void error is also passed to
                    // SolnedorTriListener.SaleRequestError on the main thread.
                    runOnMainThread(() -> listener.SaleRequestError(e.getMessage()));
                }
            });
        } catch (Exception e) {
            // Synchronous failure: the timeout is removed, the flag cleared and the caller
            // notified.
            e.printStackTrace();
            timeoutHandler.removeCallbacks(timeoutRunnable);
            Logger.i("Void交易失败：", e.getMessage());
            isTransaction = false;
            handleTransactionError(triOrderPayEntity, e.getMessage());
        }

    }

    /**
     * 手动Keyin交易
     *
     * @param triOrderPayEntity
     */
    private void processKeyIn(TriOrderPayEntity triOrderPayEntity) {
        // Key-in sale through a hosted payment page: the SDK returns a page URL, WebViewUtil shows
        // it, and the page's outcome arrives through WebViewListener.
        if (!checkDeviceStatus(triOrderPayEntity)) return;
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            handleTransactionError(triOrderPayEntity, "timeout");
            if (isTransaction) {    // 超过 timeout 后解锁
                Logger.e("交易超时，重置交易状态");
                isTransaction = false;
            }
            continueNextRequest();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 2 * 60 * 1000);
        // The same sale request builder as the card sale is used for the hosted page.
        SaleRequest saleRequest = TriParamsUtil.setupSaleRequest(triOrderPayEntity);
        Logger.i("keyIn发送给WorldPay的请求参数：", new Gson().toJson(saleRequest));
        try {
            // Created before the request so the completion callback can show the page and its
            // listener can hide it.
            WebViewUtil webViewUtil = new WebViewUtil(context);
            sharedVtp.processHostedPaymentSaleRequest(saleRequest, new HostedPaymentRequestListener() {
                @Override
                public void onHostedPaymentRequestCompleted(HostedPaymentResponse hostedPaymentResponse) {
                    // The timeout is removed as soon as the URL arrives, so the time spent on the
                    // hosted page is not limited by this class.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    Logger.i("keyIn,worldPay返回的URL地址：", new Gson().toJson(hostedPaymentResponse));
                    webViewUtil.setUrl(hostedPaymentResponse.getHostedPaymentsURL());
                    webViewUtil.setWebViewListener(new WebViewUtil.WebViewListener() {
                        @Override
                        public void HostedPaymentsResponseReturnUrlSale(SaleResponse response) {
                            Logger.i("keyIn,交易完成后，worldPay返回消息体：", new Gson().toJson(response));
                            // Unlike the card flows, this conversion is not given the entity's
                            // payment id.
                            TransactionResult transactionResult = formatUtil.keyinResponseToTransactionResult(response);
                            Logger.i("keyIn,交易完成后，给Pos发送的消息体：", new Gson().toJson(transactionResult));
                            // There is no isConnect check in the key-in flows;
                            // handleTransactionMsg keeps the result in unsentResults only when the
                            // listener is gone.
                            handleTransactionMsg(triOrderPayEntity, transactionResult);
                            isTransaction = false;
                            continueNextRequest();
                            if (null != webViewUtil) {
                                webViewUtil.hideWebView();
                            }
                        }

                        @Override
                        public void HostedPaymentsResponseReturnUrlAuthorization(AuthorizationResponse authorizationResponse) {
                            Logger.i("keyIn,HostedPaymentsResponseReturnUrlAuthorization：：", new Gson().toJson(authorizationResponse));
                            // An authorization outcome is delivered the same way as a sale
                            // outcome.
                            TransactionResult transactionResult = formatUtil.authorizationResponseToTransactionResult(authorizationResponse);
                            handleTransactionMsg(triOrderPayEntity, transactionResult);
                            isTransaction = false;
                            if (null != webViewUtil) {
                                webViewUtil.hideWebView();
                            }
                            continueNextRequest();
                        }

                        @Override
                        public void keyInError(String error) {
                            webViewUtil.hideWebView();
                            Logger.i("keyIn,交易失败：", error);
                            TransactionListener transactionListener = callbackMap.get(triOrderPayEntity);
                            // A page error is reported as a Declined TransactionResult through
                            // TransactionCompleted, not through TransactionError.
                            TransactionResult transactionResult = TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Declined).setErrorMessage(error).build();
                            if (null != transactionListener) {
                                transactionListener.TransactionCompleted(transactionResult);
                                callbackMap.remove(triOrderPayEntity);
                            }
                            if (null != webViewUtil) {
                                webViewUtil.hideWebView();
                            }
                            isTransaction = false;
                            continueNextRequest();
                        }
                    });
                }

                @Override
                public void onHostedPaymentRequestError(Exception e) {
                    // The URL request failed: any page is hidden, the caller gets the error, and
                    // the queue continues before the flag is cleared.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    if (null != webViewUtil) {
                        webViewUtil.hideWebView();
                    }
                    Logger.i("keyIn,请求URL地址失败：", e.getMessage());

                    dismissInteractiveDialogs();
                    handleTransactionError(triOrderPayEntity, e.getMessage());
                    continueNextRequest();
                    isTransaction = false;
                }
            });
        } catch (Exception e) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            e.printStackTrace();
            isTransaction = false;
            Logger.i("keyIn,请求URL地址异常：", e.getMessage());
            handleTransactionError(triOrderPayEntity, e.getMessage());
        }

    }

    /**
     * 检查设备状态
     *
     * @param triOrderPayEntity
     * @return
     */
    private boolean checkDeviceStatus(TriOrderPayEntity triOrderPayEntity) {
        // True only when the SDK is initialized and the device is connected with a serial that
        // does not contain INVALID_DEVICE_FLAG. Returning false reports to SolnedorTriListener,
        // clears the busy flag and gives the caller's TransactionListener an error.
        if (sharedVtp != null && sharedVtp.getDevice() != null) {
            // A device object exists but the SDK is not initialized, the device is disconnected,
            // or its serial contains INVALID_DEVICE_FLAG.
            if (!sharedVtp.getIsInitialized() || (sharedVtp.getDevice() != null && !sharedVtp.getDevice().getIsConnected())
                    || sharedVtp.getDevice().getSerialNumber().contains(INVALID_DEVICE_FLAG)) {
                runOnMainThread(() -> {
                    listener.SaleRequestError("设备断开连接");
                });

                Logger.i("device init fail");
                failWithoutDevice(triOrderPayEntity);
                // A reconnect is attempted on the same device after the caller has been failed;
                // the request itself is not retried.
                sharedVtp.getDevice().retryConnection(sharedVtp.getDevice());
                return false;
            }
            return true;
        } else {
            // No SDK or no device at all: the caller is failed and no reconnect is attempted here.
            runOnMainThread(() -> {
                listener.SaleRequestError("设备还未初始化成功，将在设备初始化后发起交易");
            });
            Logger.i("付款流程终止，没有设备信息");
            failWithoutDevice(triOrderPayEntity);
            return false;
        }
    }

    /** Gives the request's listener "Device connection failed" and frees the reader for the next request. */
    private void failWithoutDevice(TriOrderPayEntity triOrderPayEntity) {
        // Clearing both the flag and the current entity lets the next transactions() call proceed.
        isTransaction = false;
        curTriOrderPayEntity = null;
        TransactionListener transactionListener = callbackMap.remove(triOrderPayEntity);
        if (null != transactionListener) {
            transactionListener.TransactionError("-1", "Device connection failed");
        }
    }

    /**
     * 继续处理队列中的下一个请求
     */
    private void continueNextRequest() {
        // Each call submits one more poll task, whose 1-second poll either runs the next request
        // or, when empty, marks the reader idle.
        processNextSaleRequest();
    }

    public String getSerialNumberName() {
        try {
            // Returns an empty string when there is no SDK or device, or when reading the serial
            // throws.
            if (null != sharedVtp && null != sharedVtp.getDevice()) {
                return sharedVtp.getDevice().getSerialNumber();
            } else {
                return "";
            }
        } catch (Exception e) {
            Logger.e("getSerialNumberName出错:", e.getMessage());
            return "";
        }
    }

    /**
     * 获取设备名称
     */
    public void getBTDeviceName(final Context context, ScanDeviceListener listener) {
        Log.v("获取设备信息：", "sharedVtp.getDevice().getIsConnected()");
        this.scanDeviceListener = listener;
        if (null != sharedVtp && null != sharedVtp.getDevice()) {
            // Reported as model, a dash and serial; with no device, only a log line is written and
            // the listener is not called.
            String deviceId = sharedVtp.getDevice().getModel() + "-" + sharedVtp.getDevice().getSerialNumber();
            // The -1 reset value left by a disconnect is not reported.
            if (lastNotifiedBattery != null && lastNotifiedBattery >= 0) {
                listener.BatteryUpdate(lastNotifiedBattery + "%");
            }
            // The listener is kept in scanDeviceListener as well, so later battery and connection
            // events reach it too.
            listener.ScanDeviceCompleted(deviceId);
        } else {
            Logger.i("设备信息：", "开始获取设备列表");
        }
    }

    /**
     * 扫描可连接的刷卡机设备
     */
    public void getBTDeviceList(Context context, ScanDeviceListener listener) {
        // Same behaviour as getBTDeviceLists.
        getBTDeviceLists(context, listener);
    }

    /**
     * 扫描可连接的刷卡机设备
     */
    public void getBTDeviceLists(Context context, ScanDeviceListener listener) {
        // Only an Activity context is checked for finishing here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.i("识别刷卡机时候，activity被销毁，中止扫描");
                return;
            }
        }
        Activity activity = (Activity) context;

        if (null != listener) {
            this.scanDeviceListener = listener;
        }
        // USB mode clears the identifier and sets the USB device type; a connected device is sent
        // a heartbeat. Otherwise the Bluetooth type is set and the identifier cleared, so a new
        // one must come from the scan.
        if (ConfigData.getDeviceConnectType() == ConfigData.DeviceConnectType.USB) {
            TriPOSConfig.getSharedConfig().getDeviceConfiguration().setIdentifier("");
            TriPOSConfig.getSharedConfig().getDeviceConfiguration().setDeviceType(DeviceType.IngenicoRuaUsb);
            if (sharedVtp != null) {
                Device inged = sharedVtp.getDevice();
                // 尝试主动触发一次通信
                if (inged != null && inged.getIsConnected()) {
                    inged.sendHeartbeatConnection();
                }
            }
        } else {
            TriPOSConfig.getSharedConfig().getDeviceConfiguration().setDeviceType(DeviceType.IngenicoRuaBluetooth);
            TriPOSConfig.getSharedConfig().getDeviceConfiguration().setIdentifier("");
        }

        try {
            Logger.i("null != sharedVtp:", (null != sharedVtp) + "");
            Logger.i("开始扫描刷卡机设备");
            // The progress dialog shown here is hidden by the scan callbacks or by onConnected
            // after the reinit.
            activity.runOnUiThread(() -> {
                ProgressDialogUtils.showProgressDialog(activity, "");
            });

            if (ConfigData.getDeviceConnectType() == ConfigData.DeviceConnectType.USB) {
                Logger.i("USB方式，只能用SDK自带的扫描方法");
                // In USB mode the SDK's own scan is used with the shared config.
                sharedVtp.scanBluetoothDevicesWithConfiguration(activity, TriPOSConfig.getSharedConfig(), new BluetoothScanRequestListener() {
                    @Override
                    public void onScanRequestCompleted(ArrayList<String> arrayList) {
                        Logger.i("设备信息蓝牙设备识别结束：" + arrayList.toString());
                        ProgressDialogUtils.hideProgressDialog();
                        // Only names starting with "MOB55" are kept. Exactly one left is chosen at
                        // once: it is saved as the identifier and reInit runs on a new thread, off
                        // the main thread.
                        arrayList.removeIf(name -> !name.startsWith("MOB55"));
                        if (arrayList.size() == 1) {
                            ConfigData.setDeviceIdentifier(arrayList.get(0));
                            TriPOSConfig.getSharedConfig().getDeviceConfiguration().setIdentifier(arrayList.get(0));
                            Logger.i("刷卡机设备Device正在连：" + arrayList.get(0));
                            activity.runOnUiThread(() -> {
                                ProgressDialogUtils.showProgressDialog(activity, "");
                            });
                            new Thread(() -> {
                                reInit();
                            }).start();
                        } else {
                            // Zero or several names go to showBtDeviceList, which reports an error
                            // for an empty list and otherwise asks the user.
                            showBtDeviceList(activity, arrayList);
                        }
                    }

                    @Override
                    public void onScanRequestError(Exception e) {
                        Logger.i("设备信息蓝牙设备识别出错：", (sharedVtp == null || sharedVtp.getDevice() == null) + "" + "");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        Logger.i("设备信息蓝牙设备识别出错原始信息：", sw.toString());

                        ProgressDialogUtils.hideProgressDialog();
                        if (ConfigData.getDeviceConnectType() == ConfigData.DeviceConnectType.USB && sharedVtp.getDevice() == null) {
                            Device inged = sharedVtp.getDevice();
                            // 尝试主动触发一次通信
                            if (inged != null && inged.getIsConnected()) {
                                inged.sendHeartbeatConnection();
                            }
                        }
                        try {
                            Logger.i("设备信息蓝牙设备识别出错：", (e != null ? e.getMessage() : "") + (e != null ? e.getCause() : ""));
                            ProgressDialogUtils.hideProgressDialog();
                            StringBuilder builder = new StringBuilder();
                            builder.append(e != null ? e.getMessage() : "");
                            // For a missing-permission error, each missing permission is appended
                            // on its own line after the message.
                            if (e instanceof MissingRequiredPermissionsException) {
                                for (String permission : ((MissingRequiredPermissionsException) e).missingRequiredPermissions) {
                                    builder.append('\n');
                                    builder.append(permission);
                                }
                            }
                            if (listener != null) {
                                Logger.d("蓝牙设备识别出错1:" + builder.toString());
                                // Error text is mapped to three user messages: a "no devices"
                                // match gets a fixed retry hint, a "turn on the bluetooth" match
                                // is passed through, and anything else gets a generic retry hint.
                                if (builder.indexOf("No bluetooth devices for the device ty") > -1) {
                                    listener.ScanDeviceError(
                                            "No devices found, please turn Bluetooth off and then back on before retrying the scan.");
                                } else if (builder.indexOf("turn on the bluetooth") > -1) {
                                    listener.ScanDeviceError(builder.toString());
                                } else {
                                    String string = "Please turn Bluetooth off and then back on before retrying the scan.";
                                    // With no Bluetooth adapter at all, the message says Bluetooth
                                    // is not supported instead.
                                    if (BluetoothAdapter.getDefaultAdapter() == null) {
                                        string = "Bluetooth is not supported on this device.";
                                    }
                                    Logger.d("蓝牙设备识别出错，给的提示信息是：" + string);
                                    listener.ScanDeviceError(string);
                                }
                            }
                            Logger.d("蓝牙设备识别出错:" + builder.toString());
                        } catch (Exception ec) {
                            Logger.d("蓝牙设备识别出错:" + ec.getCause());
                        }
                    }
                });
            } else {
                Logger.i("蓝牙方式，用蓝牙直接扫描周边的蓝牙设备");
                // In Bluetooth mode the app's own BluetoothScanner is used instead of the SDK
                // scan.
                BluetoothScanner.getInstance(activity).scanMobyDevices(
                        new BluetoothScanner.ScanResultCallback() {
                            /**
                             * 全部扫描结束后调用
                             *
                             * @param scanResults 发现的设备列表
                             */
                            @Override
                            public void onScanFinished(List<String> scanResults) {
                                ProgressDialogUtils.hideProgressDialog();
                                // 打印扫描结果
                                for (String info : scanResults) {
                                    Logger.i("ScanDemo", "设备:  [" + info + "]");
                                }
                                if (scanResults.size() == 1) {
                                    if (null != scanDeviceListener) {
                                        // With exactly one result, the scan listener gets its name
                                        // with INVALID_DEVICE_FLAG appended, the name becomes the
                                        // identifier, and reInit starts on a new thread 200 ms
                                        // later.
                                        scanDeviceListener.ScanDeviceCompleted(scanResults.get(0) + INVALID_DEVICE_FLAG);
                                    }
                                    ConfigData.setDeviceIdentifier(scanResults.get(0));
                                    TriPOSConfig.getSharedConfig().getDeviceConfiguration().setIdentifier(scanResults.get(0));
                                    Logger.i("刷卡机设备Device正在连：" + scanResults.get(0));
                                    activity.runOnUiThread(() -> {
                                        ProgressDialogUtils.showProgressDialog(activity, "");
                                    });
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        new Thread(() -> {
                                            reInit();
                                        }).start();
                                    }, 200);
                                } else {
                                    // Zero or several results go to the selection list, where an
                                    // empty list becomes a ScanDeviceError.
                                    showBtDeviceList(activity, scanResults);
                                }
                            }

                            /**
                             * 扫描出现错误时调用
                             *
                             * @param msg 错误信息
                             */
                            @Override
                            public void onError(String msg) {
                                Logger.i("蓝牙扫描报错：", msg);
                                // Scan errors reach the method's listener argument, not
                                // scanDeviceListener.
                                if (null != listener) {
                                    activity.runOnUiThread(() -> {
                                        listener.ScanDeviceError(msg);
                                    });
                                }
                                ProgressDialogUtils.hideProgressDialog();
                            }
                        }
                );
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            // 获取失败
            if (null != listener) {
                activity.runOnUiThread(() -> {
                    listener.ScanDeviceError("扫描异常，请重试");
                });
            }
            ProgressDialogUtils.hideProgressDialog();
        }
    }

    /**
     * 显示蓝牙刷卡机设备列表
     *
     * @param context
     * @param deviceId
     */
    private void showBtDeviceList(Context context, List<String> deviceId) {
        Logger.i("选择蓝牙设备列表：", new Gson().toJson(deviceId));
        // An empty list reports "No available devices found" and shows no dialog.
        if (deviceId.isEmpty()) {
            if (null != scanDeviceListener) {
                scanDeviceListener.ScanDeviceError("No available devices found");
            }
            Logger.i("选择设备列表为空，不弹窗。");
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // A single entry in USB mode reconnects without a dialog: reInit runs on a new thread
            // 200 ms later, using the identifier already set.
            if (!deviceId.isEmpty() && deviceId.size() == 1 && TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaUsb) {
                Logger.i("发现当前是USB连接，并且usb设备只有一个，直接连这个USB设备。", (null != sharedVtp && null != sharedVtp.getDevice()) ? (sharedVtp.getDevice().getSerialNumber() + sharedVtp.getDevice().getModel()) : "");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    new Thread(() -> {
                        reInit();
                    }).start();
                }, 200);
                return;
            }
            // The tapped entry becomes the identifier in ConfigData and the shared config, and
            // reInit then connects to it.
            showListDialog(activity, deviceId.toArray(new String[deviceId.size()]), (dialog, which) -> {
                Logger.i("选中蓝牙设备：", deviceId.get(which));
                if (null != scanDeviceListener) {
                    // The name is reported with INVALID_DEVICE_FLAG appended, as in the
                    // single-result scan path.
                    scanDeviceListener.ScanDeviceCompleted(deviceId.get(which) + INVALID_DEVICE_FLAG);
                }
                // Only a Bluetooth pick is remembered in selectBtDeviceName for saving when a
                // firmware update starts.
                if (TriPOSConfig.getSharedConfig().getDeviceConfiguration().getDeviceType() == DeviceType.IngenicoRuaBluetooth) {
                    selectBtDeviceName = deviceId.get(which);
                }
                ConfigData.setDeviceIdentifier(deviceId.get(which));
                TriPOSConfig.getSharedConfig().getDeviceConfiguration().setIdentifier(deviceId.get(which));
                activity.runOnUiThread(() -> {
                    ProgressDialogUtils.showProgressDialog(activity, "");
                    Logger.i("刷卡机设备DeviceonConnected" + deviceId.get(which));
                });
                // reInit runs on a new thread after 200 ms, so its synchronized teardown stays off
                // the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    new Thread(() -> {
                        reInit();
                    }).start();
                }, 200);
            });
        }
    }

    private void showListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // A non-Activity context throws IllegalArgumentException; a finishing or destroyed
        // Activity shows nothing and no choice is ever sent.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context 必须是 Activity 的实例");
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return; // 页面已销毁，不显示弹窗
        }
        // The dialog is built and shown on the UI thread, so callers from SDK threads can use this
        // method.
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select"); // 可设置标题
            builder.setItems(items, (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            // Outside taps cannot close the list; only an item tap or Cancel closes it, and Cancel
            // sends no choice.
            dialog.setCanceledOnTouchOutside(false);  // 设置默认不关闭对话框
            dialog.show();
        });
    }

    private void dismissInteractiveDialogs() {
        // Only the Remove Card dialog in the dialog field is handled, and nothing is done when the
        // Activity is finishing or destroyed.
        if (null != dialog) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On Android 6.0 and later the dialog is hidden, which keeps it in the
                        // field for reuse; older versions dismiss it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            dialog.hide();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 将在主线程中执行该任务
     *
     * @param task
     */
    private void runOnMainThread(Runnable task) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise; a non-Activity context always posts to the main looper.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * 处理交易失败对应的回调
     *
     * @param error
     */
    private void handleTransactionError(TriOrderPayEntity curPayEntity, String error) {
        Logger.i("交易失败，worldPay返回的数据：", error);
        // The SDK flow and the device transaction are both cancelled before the caller is told, so
        // the reader is stopped first.
        sharedVtp.cancelCurrentFlow();
        isTransaction = false;
        try {
            sharedVtp.getDevice().cancelCurrentTransaction();
        } catch (DeviceResetException e) {
            // A DeviceResetException is rethrown after finally clears the current entity, so the
            // listener below is not called in that case.
            throw new RuntimeException(e);
        } finally {
            if (null != curTriOrderPayEntity) {
                curTriOrderPayEntity = null;
            }
        }
        // The listener is called once and then removed, so a later result for the same entity
        // finds nothing and is kept in unsentResults.
        TransactionListener transactionListener = callbackMap.get(curPayEntity);
        if (null != transactionListener) {
            transactionListener.TransactionError("-1", error);
            callbackMap.remove(curPayEntity);
        }
    }

    /** Keeps a result that POS has not got, for setSocketSuccess to send. */
    private void keepUnsent(TriOrderPayEntity payEntity, TransactionResult transactionResult) {
        payEntity.setResponeData(transactionResult);
        // The queue is unbounded, so offer always succeeds and results wait in arrival order.
        unsentResults.offer(payEntity);
    }

    /**
     * 处理交易成功对应的回调
     *
     * @param transactionResult
     */
    private void handleTransactionMsg(TriOrderPayEntity curPayEntity, TransactionResult transactionResult) {
        // The result is delivered at most once. The listener is removed in finally, even if
        // TransactionCompleted throws. With no listener left (it already got an error, e.g. from
        // setSocketError while the POS link was down), the result is kept in unsentResults.
        if (null != curTriOrderPayEntity) {
            curTriOrderPayEntity = null;
        }
        TransactionListener transactionListener = callbackMap.get(curPayEntity);
        // Lookup happens before the lock, and delivery and removal happen inside it.
        synchronized (callbackMap) {
            if (null != transactionListener) {
                try {
                    transactionListener.TransactionCompleted(transactionResult);
                    Logger.i("给POS回调完成", new Gson().toJson(transactionResult));
                } finally {
                    callbackMap.remove(curPayEntity);
                }
            } else {
                keepUnsent(curPayEntity, transactionResult);
            }
        }
    }


    /**
     * 反初始化
     *
     * @param context
     * @param deinitializeListener
     */
    public void deinitialize(final Context context, final DeinitializeListener deinitializeListener) {
        // When idle, the SDK is deinitialized on the UI thread, and the listener always gets
        // onSuccess, even if deinitialize threw. A non-Activity context does nothing here and
        // never calls the listener. When busy, the flow is cancelled and the listener is parked,
        // so handleTransaction(null) calls onSuccess once the queue is empty.
        if (grpcClient != null) {
            // The gRPC client is destroyed in both the idle and busy cases, and the reference is
            // kept.
            grpcClient.destroy();
        }
        if (!isTransaction) {
            try {
                // Only an Activity context runs the deinit and calls the listener.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (sharedVtp.getIsInitialized()) {
                                    sharedVtp.deinitialize();
                                }
                            } catch (Exception e) {
                                Logger.e("sharedVtp deinitialize失败：", e.getMessage());
                            } finally {
                                // Called in finally, so a deinit failure still ends in onSuccess.
                                deinitializeListener.onSuccess();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                deinitializeListener.onError(e);
                throw new RuntimeException(e);
            }
        } else {
            // The running flow is cancelled and the listener stored; handleTransaction calls it
            // after a later empty poll.
            sharedVtp.cancelCurrentFlow();
            this.deinitializeListener = deinitializeListener;
        }
    }


    private void grpcInit() {
        // The old reference is replaced; a new client is built only when ConfigData has host, port
        // and device id, so the next getGrpcInit may report false.
        if (grpcClient != null) {
            grpcClient = null;
        }
        Logger.i("初始化grpc,null == grpcClient:" + (null == grpcClient) + ConfigData.getHost() + "," + ConfigData.getPort() + "," + ConfigData.getDeviceId());

        if (grpcClient == null && ConfigData.getHost() != null && ConfigData.getPort() != null
                && ConfigData.getDeviceId() != null) {
            grpcClient = new GrpcClient(ConfigData.getHost(), ConfigData.getPort());
        }
    }

    private void grpcDestroy() {
        Logger.i("销毁grpc,null == grpcClient:" + (null == grpcClient));
        // Destroys and drops the client so getGrpcInit and getIsInitialized report false until the
        // next onConnected.
        if (grpcClient != null) {
            grpcClient.destroy();
            grpcClient = null;
        }
    }

    public void setSharedVtpError() {
        if (null != sharedVtp) {
            // Sends the SDK an error whose message is exactly "1".
            sharedVtp.onError(new Exception("1"));
        }
    }

    public void setScanDeviceListener(ScanDeviceListener listener) {
        this.scanDeviceListener = listener;
    }

    public void removeScanDeviceListener() {
        this.scanDeviceListener = null;
    }

    private void disconnectDevice() {
        Object device;
        try {
            // A missing SDK or device, or an exception while reading it, means nothing is closed.
            if (null == sharedVtp || null == sharedVtp.getDevice()) {
                return;
            }
            device = sharedVtp.getDevice();
        } catch (Exception e) {
            return;
        }
        if (device == null) return;
        try {
            // 逐层取出包装设备里的 actualDevice / device 字段
            while (true) {
                // Wrapper objects are unwrapped one level per pass: first the "actualDevice"
                // field, then the "device" field. The loop stops when the current class declares
                // neither field or both are null.
                Object inner = null;
                try {
                    // getDeclaredField only looks at the object's own class, so wrapper fields
                    // declared in a superclass are not found here.
                    Field actualField = device.getClass().getDeclaredField("actualDevice");
                    actualField.setAccessible(true);
                    inner = actualField.get(device);
                } catch (NoSuchFieldException ignored) {
                }
                if (inner != null) {
                    Logger.i("unwrap实际设备到: " + inner.getClass().getSimpleName());
                    device = inner;
                    continue;
                }
                try {
                    Field deviceField = device.getClass().getDeclaredField("device");
                    deviceField.setAccessible(true);
                    inner = deviceField.get(device);
                } catch (NoSuchFieldException ignored) {
                }
                if (inner != null) {
                    Logger.i("unwrap内嵌设备到: " + inner.getClass().getSimpleName());
                    device = inner;
                    continue;
                }
                break;
            }

            // 在类层级中查找 BluetoothSocket 字段
            BluetoothSocket socket = null;
            // The socket search walks from the innermost object's class up through its
            // superclasses and takes the first field whose type is a BluetoothSocket.
            for (Class<?> clazz = device.getClass(); clazz != null && socket == null; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (BluetoothSocket.class.isAssignableFrom(field.getType())) {
                        socket = (BluetoothSocket) field.get(device);
                        break;
                    }
                }
            }

            // Only a connected socket is closed; a null or unconnected one is only logged.
            if (socket != null && socket.isConnected()) {
                socket.close();
                Logger.i("底层 BluetoothSocket 已关闭");
                return;
            }
            // The message chooses between no socket field found and a socket that is null or not
            // connected.
            Logger.e(socket == null ? "未找到 BluetoothSocket 字段" : "BluetoothSocket 为 null 或未连接，跳过 close()");
        } catch (IllegalAccessException | IOException e) {
            Logger.e("查找或关闭 BluetoothSocket 失败", e);
        } catch (Exception e) {
            // 其他异常直接忽略
        }
    }

    public void setSocketError() {
        // Marking the link down first means a transaction completing from now on has its result
        // kept in unsentResults.
        TriLibrary.getInstance().updateGrpcStatus(false);
        isConnect = false;
        // Cancels any running SDK flow; the busy flag is cleared only when that cancel succeeds.
        abortTransaction();
        // The entity from the latest transactions() call is failed with the link-down message,
        // which also removes its listener.
        if (curTriOrderPayEntity != null) {
            handleTransactionError(curTriOrderPayEntity, "failed,please try again in a while");
        }
    }

    public void setSocketSuccess() {
        // An empty reader serial from TriLibrary is treated as a broken SDK state: the link is
        // marked down and gRPC destroyed.
        if (TextUtils.isEmpty(TriLibrary.getInstance().getSerialNumberName())) {
            Logger.i("setSocketSuccess:", "检查到vtp异常，重新初始化，sharedVtp==null:" + (null == sharedVtp));
            setSocketError();
            TriLibrary.getInstance().updateBtStatus(false); // 记录蓝牙状态，sharedVtp初始化异常
            TriLibrary.getInstance().updateGrpcStatus(false);
            grpcDestroy();
        } else {
            // isConnect becomes true only here, and only while the device reports connected.
            // Results kept in unsentResults while it was false are then sent to POS.
            if (null != sharedVtp && null != sharedVtp.getDevice() && sharedVtp.getDevice().getIsConnected()) {
                TriLibrary.getInstance().updateGrpcStatus(true);
                TriLibrary.getInstance().updateBtStatus(true); // 记录蓝牙状态，sharedVtp恢复了
                isConnect = true;
                TriOrderPayEntity unsent;
                // Results are sent oldest first. Each is removed only after resendResponse returns
                // true, and the first failure stops the loop, so that result and the rest wait for
                // the next setSocketSuccess.
                while (grpcClient != null && (unsent = unsentResults.peek()) != null && grpcClient.resendResponse(unsent)) {
                    unsentResults.remove(unsent);
                }
            } else {
                setSocketError();
                grpcDestroy();
                Logger.i("setSocketError");
            }
        }
    }

    private String getLast8Chars(String input) {
        // Example: "ABCD12345678" has length 12, so substring(4) returns "12345678"; null and any
        // string of 8 or fewer characters give an empty string.
        if (input == null) return ""; // 处理 null
        int length = input.length();
        if (length <= 8) return ""; // 不超过8个字符时返回空字符串
        return input.substring(length - 8); // 截取后8个字符
    }

    private void getStoreInfo() {
        // 延迟1秒执行
        int delay = 1000; // 根据业务场景调整
        // Runs once on the main looper after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<StoredTransactionRecord> list;
                    // Reads every stored offline transaction from the SDK, then starts forwarding
                    // them one by one.
                    list = sharedVtp.getAllStoredTransactions();
                    Logger.i("getStoreInfo：" + list.size());

                    processStoredTransactions(list, 0);

                    // The sum is only logged. Amounts that do not parse as float are skipped; for
                    // example "10.5" and "4.5" give 15.0.
                    float totalAmount = 0.0f;
                    for (StoredTransactionRecord tx : list) {
                        String amountStr = tx.getTotalAmount();

                        try {
                            Logger.d("Offline tx amount: " + new Gson().toJson(tx));
                            float value = Float.parseFloat(amountStr);
                            totalAmount += value;
                        } catch (NumberFormatException e) {
                            Logger.i("Invalid amount format: " + amountStr + ",e:" + e);
                        }
                    }
                    Logger.d(">>> Total offline amount: " + totalAmount);
                } catch (VTPRequestInProcessException e) {
                    Logger.d("VTPRequestInProcessException: " + e.getMessage());
                    // Each of these checked SDK exceptions is rethrown as a RuntimeException on
                    // the main thread.
                    throw new RuntimeException(e);
                } catch (NotInitializedException e) {
                    Logger.d("NotInitializedException: " + e.getMessage());
                    throw new RuntimeException(e);
                } catch (StoredTransactionDatabaseNotOpenException e) {
                    Logger.d("StoredTransactionDatabaseNotOpenException: " + e.getMessage());
                    throw new RuntimeException(e);
                } catch (InvalidParameterException e) {
                    Logger.d("InvalidParameterException: " + e.getMessage());
                    throw new RuntimeException(e);
                } catch (StoredTransactionNotFoundException e) {
                    Logger.d("StoredTransactionNotFoundException: " + e.getMessage());
                    throw new RuntimeException(e);
                }
            }
        }, delay);
    }

    /**
     * 主动转发
     *
     * @param list
     * @param i
     */
    private void processStoredTransactions(List<StoredTransactionRecord> list, int i) {
        // Forwarding goes one record at a time by index and ends once the index reaches the list
        // size.
        if (i >= list.size()) {
            Logger.i("All offline transactions processed");
            return;
        }
        StoredTransactionRecord record = list.get(i);
        ManuallyForwardRequest request = new ManuallyForwardRequest();
        // Each record is forwarded by its tpId only.
        request.setTpId(record.getTpId());

        // 调用 processManuallyForwardRequest
        try {
            sharedVtp.processManuallyForwardRequest(request, new ManuallyForwardRequestListener() {
                @Override
                public void onManuallyForwardRequestCompleted(ManuallyForwardResponse response) {
                    Logger.i("Offline transaction forwarded: " + record.getTpId() + new Gson().toJson(response));
                    // Process next transaction after 1s delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next record starts 1 second after a success, an error or a
                            // failed start, so one bad record does not stop the chain. Example:
                            // three records are forwarded at about 0, 1 and 2 seconds after their
                            // callbacks arrive.
                            processStoredTransactions(list, i + 1);
                        }
                    }, 1000);
                }

                @Override
                public void onManuallyForwardRequestError(Exception e) {
                    Logger.e("Error forwarding offline transaction: " + record.getTpId(), e);
                    // Continue with next transaction despite error
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processStoredTransactions(list, i + 1);
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            Logger.e("Failed to initiate forward for: " + record.getTpId(), e);
            // Continue with next transaction despite exception
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    processStoredTransactions(list, i + 1);
                }
            }, 1000);
        }
    }

    private void manuallyForwardRequest(String tpId) {
        // Forwards a single stored transaction by tpId; both callbacks ignore the outcome.
        ManuallyForwardRequest request = new ManuallyForwardRequest();
        request.setTpId(tpId);

        try {
            // The two checked SDK exceptions are rethrown as RuntimeException.
            sharedVtp.processManuallyForwardRequest(request, new ManuallyForwardRequestListener() {
                @Override
                public void onManuallyForwardRequestCompleted(ManuallyForwardResponse response) {
                }

                @Override
                public void onManuallyForwardRequestError(Exception e) {
                }
            });
        } catch (VTPRequestInProcessException e) {
            throw new RuntimeException(e);
        } catch (NotInitializedException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Null until the first level arrives, -1 after a disconnect, otherwise a level from 0 to 100.
     */
    private Integer lastNotifiedBattery = null; // 用于防重复通知

    private void getBattery() {
        // 设置电量监听
        NoOpLogger.setListener(new NoOpLogger.SdkLogListener() {
            @Override
            public void onBatteryLevel(int level) {
                // Levels are clamped, so 120 becomes 100 and -5 becomes 0.
                int lvl = Math.max(0, Math.min(100, level)); // 钳制 0..100
                try {
                    // A repeated level is still sent to the scan listener but not stored again or
                    // passed to TriLibrary.
                    if (lastNotifiedBattery != null && lastNotifiedBattery.equals(lvl)) {
                        Logger.d("onBatteryLevel：重复值，忽略=" + lvl + "%");
                        if (scanDeviceListener != null) {
                            scanDeviceListener.BatteryUpdate(lvl + "%");
                        }
                        return;
                    }
                    // A new level is stored first, so a repeat that arrives next takes the
                    // early-return branch above.
                    lastNotifiedBattery = lvl;
                    Logger.i("onBatteryLevel：", lvl + "%");

                    if (scanDeviceListener != null) {
                        scanDeviceListener.BatteryUpdate(lvl + "%");
                    }
                    TriLibrary.getInstance().setBatteryLevel(lvl);
                } catch (Throwable t) {
                    Logger.e("onBatteryLevel 处理异常", t);
                }
            }


            @Override
            public void onRawLog(String tag, String msg) {
            }
        });

        try {
            // The SDK's cached level covers the case where no new reading arrives after this
            // registration.
            Integer cached = NoOpLogger.getLastBattery();
            if (cached == null) {
                Logger.d("暂无电量缓存，等待 SDK 日志推送");
                return;
            }
            // The cached value is clamped to 0..100 like the live readings, and pushed only when
            // it differs from the last stored level.
            int lvl = Math.max(0, Math.min(100, cached)); // 钳制 0..100，防御异常值

            Integer last = lastNotifiedBattery;
            if (last != null && last.equals(lvl)) return; // 防重复

            lastNotifiedBattery = lvl;
            Logger.i("push cached battery：", lvl + "%");

            if (scanDeviceListener != null) {
                scanDeviceListener.BatteryUpdate(lvl + "%");
            }
            TriLibrary.getInstance().setBatteryLevel(lvl);
        } catch (Throwable t) {
            Logger.e("推送电量缓存异常", t);
        }
    }

    // 移除电量监听
    private void removeBatteryListener() {
        // TriLibrary's battery state is cleared before the SDK log listener is removed.
        TriLibrary.getInstance().setBatteryGone();
        NoOpLogger.removeListener();
    }
}
