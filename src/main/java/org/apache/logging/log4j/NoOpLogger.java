/*
 * Sends every log call to the Android log under a tag fixed per method. The debug overloads,
 * info(message) and both log overloads also scan the message for a battery level. A level that is
 * found is clamped to 0–100, cached in sLastBattery and posted on the main thread to the one
 * static listener, followed by the raw message. setListener replays the cached level, so a
 * listener attached after a level was logged still receives the latest value. All is*Enabled
 * checks report false.
 */
package org.apache.logging.log4j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logger that forwards log messages to android's logger and reports battery levels
 * found in the messages to an optional listener.
 */

public class NoOpLogger implements Logger {
    // -----------------------------------------------------------------------
    // SDK -> App logging bridge

    private static final AtomicReference<SdkLogListener> sListenerRef = new AtomicReference<>(null);
    /**
     * Built from the main looper when the class loads. Every listener callback is posted here, so
     * callbacks run on the main thread in posting order, and an exception thrown by a listener is
     * caught inside its posted task.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Attach a listener. Delivers the last known battery level, if any, on the main thread. */
    public static void setListener(SdkLogListener l) {
        sListenerRef.set(l);
        // The class lock is the same one dispatchIfBattery holds, so this replay cannot interleave
        // with a dispatch that is updating the cached level.
        synchronized (NoOpLogger.class) {
            if (l != null && sLastBattery != null) {
                // Copied into a final int so the posted lambda captures a fixed value.
                final int v = sLastBattery;
                MAIN.post(() -> { try { l.onBatteryLevel(v); } catch (Throwable ignored) {} });
            }
        }
    }
    /**
     * Clears the listener without taking the lock, so tasks already queued still reach the old
     * listener.
     */
    public static void removeListener() { sListenerRef.set(null); }

    /** Cache last seen battery for late subscribers. */
    private static volatile Integer sLastBattery = null;

    /** Patterns we care about (only for battery). */
    private static final Pattern BATTERY_P1 =
            Pattern.compile("\\bonResponse:\\s*Battery\\s*level\\s*(\\d{1,3})\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern BATTERY_P2 =
            Pattern.compile("\\bbattery\\s*level\\s*:\\s*(\\d{1,3})\\b", Pattern.CASE_INSENSITIVE);

    // --- Expose last battery to callers who don't use listeners ---
    public static Integer getLastBattery() { return sLastBattery; }
    public static boolean hasListener() { return sListenerRef.get() != null; }

    /** Parse battery info; also emit the raw message to the listener. */
    private static synchronized void dispatchIfBattery(String loggerName, String message) {
        // Read once, so the battery post and the raw post from one call go to the same listener
        // even if it is replaced during the call.
        final SdkLogListener l = sListenerRef.get();
        // A null message gets neither a battery parse nor a raw mirror. Every non-null message is
        // mirrored to a listener after any battery post, whether or not a level was found.
        if (message == null) return;

        Integer battery = null;

        // 1) battery (priority: P1 then P2)
        Matcher m1 = BATTERY_P1.matcher(message);
        // P2 is tried only when P1 finds nothing. For example, "onResponse: Battery level 85"
        // matches P1 and gives 85, while "battery level: 42" matches only P2 and gives 42.
        if (m1.find()) { try { battery = Integer.parseInt(m1.group(1)); } catch (Exception ignored) {} }
        else {
            Matcher m2 = BATTERY_P2.matcher(message);
            if (m2.find()) { try { battery = Integer.parseInt(m2.group(1)); } catch (Exception ignored) {} }
        }
        if (battery != null) {
            // Up to three digits are captured, so values from 101 to 999 can arrive here; for
            // example, 250 becomes 100.
            final int clamped = Math.max(0, Math.min(100, battery));
            // Cached even when no listener is attached, for getLastBattery and a later
            // setListener.
            sLastBattery = clamped;
            if (l != null) MAIN.post(() -> { try { l.onBatteryLevel(clamped); } catch (Throwable ignored) {} });
        }

        // 2) optional raw mirror (apps can ignore if they don't need raw)
        if (l != null) MAIN.post(() -> { try { l.onRawLog(loggerName, message); } catch (Throwable ignored) {} });
    }

    @Override public void info(String message, Object p0) {
        // Appends p0 after a space, so ("level", 5) logs "level 5". Unlike info(message), this
        // overload never scans for a battery level.
        android.util.Log.i("triposSDK1", message + " " + p0);
    }

    /**
     * The values in params are not written.
     */
    @Override public void info(String message, Object... params) {
        android.util.Log.i("triposSDK2", message);
    }

    /**
     * Each debug overload logs only the message, drops its extra arguments, and then scans the
     * message for a battery level.
     */
    @Override public void debug(String message) {
        android.util.Log.d("triposSDK3", message);
        dispatchIfBattery("triposSDK3", message);
    }

    @Override public void debug(String message, Object p0) {
        android.util.Log.d("triposSDK4", message);
        dispatchIfBattery("triposSDK4", message);
    }

    @Override public void debug(String message, Object p0, Object p1) {
        android.util.Log.d("triposSDK5", message);
        dispatchIfBattery("triposSDK5", message);
    }

    @Override public void debug(String message, Object p0, Object p1, Object p2, Object p3, Object p4) {
        android.util.Log.d("triposSDK6", message);
        dispatchIfBattery("triposSDK6", message);
    }

    @Override public void debug(String message, Object... params) {
        android.util.Log.d("triposSDK7", message);
        dispatchIfBattery("triposSDK7", message);
    }

    @Override public void debug(String message, Throwable t) {
        // The throwable is not written, unlike error(message, t), which passes it to the log.
        android.util.Log.d("triposSDK8", message);
        dispatchIfBattery("triposSDK8", message);
    }

    @Override public void info(String message) {
        android.util.Log.i("triposSDK9", message);
        dispatchIfBattery("triposSDK9", message);
    }

    /**
     * warn, error, fatal and trace only write to the log and never reach the battery scan.
     */
    @Override public void warn(String message) {
        android.util.Log.w("triposSDK10", message);
    }

    @Override public void error(String message) {
        android.util.Log.e("triposSDK11", message);
    }

    @Override public void error(String message, Throwable t) {
        android.util.Log.e("triposSDK12", message, t);
    }

    @Override public void fatal(String message) {
        android.util.Log.wtf("triposSDK13", message);
    }

    @Override public void trace(String message) {
        // Trace messages are written at error priority.
        android.util.Log.e("triposSDK14", message);
    }

    @Override public void log(java.util.logging.Level level, String message) {
        // The level argument is ignored: both log overloads write at info priority and scan for a
        // battery level, and the throwable overload drops t.
        android.util.Log.i("triposSDK15", message);
        dispatchIfBattery("triposSDK15", message);
    }

    @Override public void log(java.util.logging.Level level, String message, Throwable t) {
        android.util.Log.i("triposSDK16", message);
        dispatchIfBattery("triposSDK16", message);
    }

    @Override public void entry() {}
    @Override public void entry(Object... params) {}
    /**
     * Returns null, not result.
     */
    @Override public <R> R exit(R result) { return null; }
    @Override public void exit() {}
    /**
     * Reports false even though the logging methods above still write to the log.
     */
    @Override public boolean isDebugEnabled() { return false; }
    @Override public boolean isErrorEnabled() { return false; }
    @Override public boolean isFatalEnabled() { return false; }
    @Override public boolean isInfoEnabled() { return false; }
    @Override public boolean isTraceEnabled() { return false; }
    @Override public boolean isWarnEnabled() { return false; }

    /**
     * Callbacks arrive on the main thread. onRawLog defaults to doing nothing, so only
     * onBatteryLevel has to be implemented.
     */
    public interface SdkLogListener {
        void onBatteryLevel(int level);

        default void onRawLog(String loggerName, String message) { }
    }
}
