/*
 * Every log call writes one line to logcat through android.util.Log.println and then hands a new
 * Log entry to each registered listener, on the calling thread. The listener list is a
 * CopyOnWriteArrayList, so adding or removing a listener while log is looping leaves that loop on
 * its old snapshot. The d, i, w and e overloads differ only in priority: the format forms call
 * String.format only when arguments are given, and the Throwable forms log the stack trace text.
 */
package com.alnolix.pclutilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log of the PCL libraries: writes to logcat and hands each entry to the registered listeners.
 */
public class PclLog {

    /**
     * One log entry.
     */
    public static class Log {
        public final int priority;
        public final String tag;
        public final String message;

        Log(int priority, String tag, String message) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
        }

        @Override
        public String toString() {
            // The letter index is max(0, priority - 2) % 5. VERBOSE 2 gives 0 'V', DEBUG 3 gives 1
            // 'D', ERROR 6 gives 4 'E', and ASSERT 7 gives 5 % 5 = 0, so it also prints 'V'. The
            // time is taken when toString runs, not when the entry was logged.
            return System.currentTimeMillis() + " " + "VDIWE".charAt(Math.max(0, priority - 2) % 5) + "/" + tag + ": " + message;
        }
    }

    /**
     * Receives every log entry while registered.
     */
    public interface Listener {
        void onLogEvent(Log pLog);
    }

    /**
     * Static, so listeners registered anywhere in the process receive entries from every PCL
     * logger.
     */
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    static void addListener(Listener pListener) {
        sListeners.add(pListener);
    }

    static void removeListener(Listener pListener) {
        sListeners.remove(pListener);
    }

    public static void d(String tag, String format, Object... args) {
        // With no arguments, the format text is logged as it is, so a '%' in it is not parsed.
        // With arguments, a bad format throws in the caller.
        log(android.util.Log.DEBUG, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void d(String tag, Throwable e) {
        log(android.util.Log.DEBUG, tag, android.util.Log.getStackTraceString(e));
    }

    public static void i(String tag, String format, Object... args) {
        log(android.util.Log.INFO, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void i(String tag, Throwable e) {
        log(android.util.Log.INFO, tag, android.util.Log.getStackTraceString(e));
    }

    public static void w(String tag, String format, Object... args) {
        log(android.util.Log.WARN, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void w(String tag, Throwable e) {
        log(android.util.Log.WARN, tag, android.util.Log.getStackTraceString(e));
    }

    public static void e(String tag, String format, Object... args) {
        log(android.util.Log.ERROR, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String tag, Throwable e) {
        log(android.util.Log.ERROR, tag, android.util.Log.getStackTraceString(e));
    }

    private static void log(int priority, String tag, String message) {
        // String.valueOf turns a null message into "null" for logcat; listeners still receive the
        // original value.
        android.util.Log.println(priority, tag, String.valueOf(message));
        for (Listener listener : sListeners) {
            // Listeners run in the logging thread, so a slow listener such as FilePclLogListener,
            // which opens its file for each entry, slows every log call. An exception thrown by a
            // listener reaches the caller.
            listener.onLogEvent(new Log(priority, tag, message));
        }
    }
}
