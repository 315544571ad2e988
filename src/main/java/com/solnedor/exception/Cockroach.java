package com.solnedor.exception;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

/**
 * Keeps the app running after an uncaught exception. When the main thread throws, its looper is
 * run again (safe mode) and every later exception on it is caught and reported instead of ending
 * the app. An uncaught exception that still reaches the main thread while in safe mode (only the
 * black-screen report does that) ends the process.
 */
public final class Cockroach {
    private static ExceptionHandler exceptionHandler;
    private static boolean safeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        if (exceptionHandler != null) return;
        exceptionHandler = handler;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            exceptionHandler.onUncaughtExceptionHappened(thread, throwable);
            if (thread == Looper.getMainLooper().getThread()) {
                if (safeMode) {
                    Process.killProcess(Process.myPid());
                    System.exit(10);
                }
                enterSafeMode(throwable);
            }
        });
    }

    private static void enterSafeMode(Throwable first) {
        safeMode = true;
        exceptionHandler.onEnterSafeMode();
        checkBlackScreen(first);
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                checkBlackScreen(e);
                exceptionHandler.onBandageExceptionHappened(e);
            }
        }
    }

    private static void checkBlackScreen(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            if ("android.view.Choreographer".equals(element.getClassName())) {
                exceptionHandler.onMayBeBlackScreen(e);
                return;
            }
        }
    }
}
