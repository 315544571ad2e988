package com.solnedor.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * Writes every uncaught exception to the log, lets a log upload asked for just before finish (at
 * most 5 s after it was asked for), then hands it to the handler that was installed before init
 * (Cockroach), or ends the process when there is none.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler next;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e("crash", thread.getName() + ": " + Log.getStackTraceString(throwable));
        Logger.sync();
        // the crash upload MyApplication asks for before its black-screen report, which ends the process
        LoggerTool.awaitUpload(5000);
        if (next != null) {
            next.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
