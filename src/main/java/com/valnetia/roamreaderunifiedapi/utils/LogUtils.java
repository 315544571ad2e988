/*
 * Wraps android.util.Log by tag; only write(tag, message) checks the debug flag, while warnings,
 * info and errors are logged whatever its value.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import android.util.Log;

import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;

/** Logging of the reader API; debug lines only while RoamReaderUnifiedAPI debug logging is on. */
public final class LogUtils {
    private LogUtils() {
    }

    public static boolean isEnabled() {
        // The flag is read on every call, so toggling it takes effect from the next logged line.
        return RoamReaderUnifiedAPI.isDebugLoggingEnabled();
    }

    public static void write(String tag, String message) {
        if (isEnabled()) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void write(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }

    public static void write(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void writeInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void writeError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
