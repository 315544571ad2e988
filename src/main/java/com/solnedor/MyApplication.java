/*
 * Process-wide application object that sets up crash handling and logging at startup and then acts
 * as a shared store for printer, USB and screen state. onCreate records the instance first,
 * because every setter and most getters go through the static instance field. It then installs the
 * crash-tolerance handler, points Netty's internal logging at java.util.logging, and initialises
 * the crash handler. It also registers lifecycle callbacks that track the foreground activity and
 * whether the app is in the background. Other code reads and writes printer services, connection
 * data and queued print jobs through the accessors.
 */
package com.solnedor;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.solnedor.exception.Cockroach;
import com.solnedor.exception.ExceptionHandler;
import com.solnedor.printer.model.PrinterConfigInfo;
import com.solnedor.printer.model.PrinterConnectionInfo;
import com.solnedor.util.CrashHandler;
import com.solnedor.util.Logger;
import com.solnedor.util.LoggerTool;
import com.sunmi.extprinterservice.ExtPrinterService;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.api.PrintResult;

import io.netty.util.internal.logging.InternalLoggerFactory;
import io.netty.util.internal.logging.JdkLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate. Before that, getMyApplication returns null and getMainContext throws
     * NullPointerException.
     */
    private static MyApplication instance;

    /**
     * Also used by the black-screen callback set up in cockroachInstall, which relies on onCreate
     * having assigned it.
     */
    private CrashHandler crashHandler;
    static {
        // 确保Log4j2不使用JMX
        System.setProperty("log4j2.disable.jmx", "true");
    }

    /**
     * The JMX property is also set in the static initializer, which runs when the class loads,
     * before this method.
     */
    public void onCreate() {
        super.onCreate();
        instance = this;
        
        // 在应用启动时设置JMX禁用
        System.setProperty("log4j2.disable.jmx", "true");
        
        // Stores the application context rather than an activity, so the stored context outlives
        // every screen.
        this.setMainContext(getApplicationContext());
        
                // 防崩溃模式
        cockroachInstall();
        
        // 初始化Netty使用JDK日志
        InternalLoggerFactory.setDefaultFactory(
                JdkLoggerFactory.INSTANCE);
            
        // 初始化崩溃处理器
        crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
            
            // 初始化后台回调
            initBackgroundCallBack();
            
            // 清理旧日志文件
        Logger.clearOldLogs();
    }

    /**
     * Each callback logs under the "exception" tag. The uncaught case posts its log to the main
     * thread. The suspected black-screen case also triggers a crash log upload and hands a new
     * "black screen" RuntimeException to the crash handler.
     */
    private void cockroachInstall() {
        Cockroach.install(this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("exception", "防崩溃模式：继续运行app");
                    }
                });
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                Logger.e("exception", "防崩溃模式：发生异常:" + Log.getStackTraceString(throwable));
            }

            @Override
            protected void onEnterSafeMode() {
                Logger.e("exception", "防崩溃模式：捕获到错误");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The crash handler is given the main looper's thread, not the thread that threw.
                Thread thread = Looper.getMainLooper().getThread();
                Logger.e("exception", "防崩溃模式：运行时错误【黑屏】:" + Log.getStackTraceString(e));
                LoggerTool.trigger(LoggerTool.UploadTriggerMode.CRASH);
                crashHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }
        });
    }

    public Context mainContext;
    public Window window;

    /**
     * Null until set; the setters store the caller's list or map itself, so later changes to it
     * show through here.
     */
    public List<PrinterConfigInfo> printerConfigInfoList;

    public PrinterConnectionInfo printerConnectionInfo;

    /**
     * Both maps stay null until setUsbConnections and setUsbConnectionsPoint run.
     */
    public Map<String, UsbDeviceConnection> usbConnections;
    public Map<String, UsbEndpoint> usbConnectionsPoint;

    //屏幕旋转方向 0：horizontal 1：vertical
    public int screenOrientation = 0;

    //屏幕宽度(默认为横屏，80mm)
    public int screenWidth = 720;

    /**
     * Stays "default" until setBrand is called.
     */
    public String brand = "default";

    //App是否处于后台
    private Boolean isRunInBackground = false;

    //已启动的Activity数量，为0时APP处于后台
    private int appCount = 0;
    /**
     * Static so getCurrentActivity works without the instance. It holds the activity until that
     * activity stops while still current.
     */
    private static Activity currentActivity; // 用于存储当前 Activity 的静态变量

    /**
     * Any exception is caught and logged, including a NullPointerException when no built-in
     * printer has been set. The drawer's result code and message arrive through onResult and are
     * only logged.
     */
    public void openDrawer()
    {

        try{
            Logger.i("drawer","打开钱箱");
            getCurrentSunmiInnerPrinter().cashDrawerApi().open(new PrintResult() {
                @Override
                public void onResult(int resultCode, String message) {
                    Logger.e("drawer","打开钱箱结果:code:" + resultCode +",msg:"+ message);
                }
            });
        }catch (Exception e)
        {
            Logger.e("drawer","钱箱打开异常:"+Log.getStackTraceString(e));
        }

    }

    /**
     * Returns null until setCurrentSunmiInnerPrinter has been called.
     */
    public PrinterSdk.Printer getCurrentSunmiInnerPrinter() {
        return MyApplication.instance.currentSunmiInnerPrinter;
    }

    public void setCurrentSunmiInnerPrinter(PrinterSdk.Printer currentSunmiInnerPrinter) {
        MyApplication.instance.currentSunmiInnerPrinter = currentSunmiInnerPrinter;
    }

    private PrinterSdk.Printer currentSunmiInnerPrinter;

    /**
     * Null until setSunmiPrinterAIDLService stores a service.
     */
    public IWoyouService getSunmiPrinterAIDLService() {
        return MyApplication.instance.sunmiPrinterAIDLService;
    }

    public void setSunmiPrinterAIDLService(IWoyouService sunmiPrinterAIDLService) {
        MyApplication.instance.sunmiPrinterAIDLService = sunmiPrinterAIDLService;
    }

    private IWoyouService sunmiPrinterAIDLService;


    public void setMainContext(Context mainContext) {
        MyApplication.instance.mainContext = mainContext;
    }

    public static Context getMainContext() {
        return MyApplication.instance.mainContext;
    }

    /**
     * The window stays null until setMainWindow is called.
     */
    public void setMainWindow(Window window) {
        MyApplication.instance.window = window;
    }

    public Window getMainWindow() {
        return MyApplication.instance.window;
    }
    public void setPrinterConfigInfoList(List<PrinterConfigInfo> printerConfigInfoList) {
        MyApplication.instance.printerConfigInfoList = printerConfigInfoList;
    }

    public List<PrinterConfigInfo> getPrinterConfigInfoList() {
        return this.printerConfigInfoList;
    }

    public void setPrinterConnectionInfo(PrinterConnectionInfo printerConnectionInfo) {
        MyApplication.instance.printerConnectionInfo = printerConnectionInfo;
    }

    public PrinterConnectionInfo getPrinterConnectionInfo() {
        return MyApplication.instance.printerConnectionInfo;
    }

    public void setUsbConnections(Map<String, UsbDeviceConnection> usbConnections) {
        MyApplication.instance.usbConnections = usbConnections;
    }

    public void setScreenOrientation(int screenOrientation) {
        MyApplication.instance.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return MyApplication.instance.screenOrientation;
    }

    public void setBrand(String brand) {
        MyApplication.instance.brand = brand;
    }

    public String getBrand() {
        return MyApplication.instance.brand;
    }

    public void setScreenWidth(int screenWidth) {
        MyApplication.instance.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return MyApplication.instance.screenWidth;
    }

    public Map<String, UsbEndpoint> getUsbConnectionsPoint() {
        return MyApplication.instance.usbConnectionsPoint;
    }

    public void setUsbConnectionsPoint(Map<String, UsbEndpoint> usbConnectionsPoint) {
        MyApplication.instance.usbConnectionsPoint = usbConnectionsPoint;
    }

    public Map<String, UsbDeviceConnection> getUsbConnections() {
        return MyApplication.instance.usbConnections;
    }

    public static Context getMyApplication() {
        return instance;
    }

    /**
     * Lifecycle callbacks run on the main thread, so appCount, currentActivity and the background
     * flag are updated there without locking.
     */
    private void initBackgroundCallBack() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // 不需要处理创建时逻辑
            }
            @Override
            public void onActivityStarted(Activity activity) {
                // Set on both start and resume. Example: moving from A to B, B's start and resume
                // set B before A stops, and A's stop leaves B in place because A is no longer
                // current.
                currentActivity = activity; // 设置当前 Activity
                appCount++;
                // App 返回前台
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity; // 设置当前 Activity
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // 如果停止的 Activity 是当前 Activity，则清空引用
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                // App 切换到后台
                appCount--;
                // Zero means every started activity has stopped, which is the only point where the
                // app counts as backgrounded.
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                // 不需要处理
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 不需要处理
            }
        });
    }
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 返回应用内
     *
     * @param activity
     */
    private void back2App(Activity activity) {
        // Only clears the flag and logs; the activity argument is not read.
        isRunInBackground = false;
        Logger.i("lifecycle","回到APP");

    }

    /**
     * 告别应用
     *
     * @param activity
     */
    private void leaveApp(Activity activity) {
        // Only sets the flag; nothing else reacts here to the app leaving the foreground.
        isRunInBackground = true;
    }
    /**
     * Sends a down and then an up at view-relative (x, y) straight to the view's onTouchEvent,
     * which skips dispatchTouchEvent and any touch listener. The up event is timestamped one
     * second after the down.
     */
    private void simulateClick(View view, float x, float y) {
        // 发送 DOWN 事件
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        // 发送 UP 事件
        long upTime = downTime + 1000;
        MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0);

        // 将事件分发给视图
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);

        // 回收事件对象
        downEvent.recycle();
        // obtain draws events from a shared pool, so both are returned with recycle once the view
        // has handled them.
        upEvent.recycle();
    }
    /**
     * Injects a down and then an up at screen coordinates through Instrumentation, each
     * timestamped when sent. sendPointerSync waits until the event is handled and the platform
     * refuses it on the main thread, so call this from a worker thread.
     */
    public void setMouseClick(int x, int y) {
        Instrumentation instrumentation = new Instrumentation();
        int x1 = x, y1 = y; // Requested coordinates
        // Simulate a touch event at coordinates (x1, y1)
        instrumentation.sendPointerSync(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x1, y1, 0));

        // Simulate the release of the touch event
        instrumentation.sendPointerSync(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x1, y1, 0));
    }



    /** Raw print jobs queued by the older printer copy (printer/VirtualPrintServerHandler), printed in order. */
    public List<byte[]> contents = new ArrayList<>();
    /** Set while VirtualPrintServerHandler works through contents. */
    public boolean inPrintProcess = false;

    /** The printers found by util/PrinterUtil ("usb" and the built-in one), reported by the older copy. */
    private Map<String, Object> deviceInfo;
    private SunmiPrinterService sunmiPrinterService;
    private ExtPrinterService sunmiExtPrinterService;

    /**
     * Null until setDeviceInfo runs; returns the stored map itself, not a copy.
     */
    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(Map<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Both printer services stay null until their setters run, and each getter returns whatever
     * was last stored.
     */
    public SunmiPrinterService getSunmiPrinterService() {
        return sunmiPrinterService;
    }

    public void setSunmiPrinterService(SunmiPrinterService sunmiPrinterService) {
        this.sunmiPrinterService = sunmiPrinterService;
    }

    public ExtPrinterService getSunmiExtPrinterService() {
        return sunmiExtPrinterService;
    }

    public void setSunmiExtPrinterService(ExtPrinterService sunmiExtPrinterService) {
        this.sunmiExtPrinterService = sunmiExtPrinterService;
    }
}
