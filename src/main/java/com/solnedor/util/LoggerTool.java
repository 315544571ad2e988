package com.solnedor.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.solnedor.tripos_lib.logUpload.FileUploader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's log upload. trigger(mode, callback), sendToPos, getAppInfo, UploadTriggerMode and
 * SendCallback are the payment library's (inherited); this adds the schedule on this package's
 * ScheduledUploadWorker, the two single-file sends of LogDetailAct, and trigger(mode) with a wait
 * for the upload it asked for (CrashHandler).
 */
public class LoggerTool extends com.solnedor.tripos_lib.logUpload.LoggerTool {
    /**
     * When trigger(mode) last asked for an upload, and when the client FileUploader sends with last
     * finished all its calls (System.currentTimeMillis()).
     */
    private static volatile long askedAt, sentAt;

    /**
     * The payment library's trigger(mode), noting when it was asked for and when it has been sent:
     * the library posts its results to the main thread, which a crash holds, so the end of the
     * sending is taken from FileUploader's client (its dispatcher's idle callback).
     */
    public static void trigger(UploadTriggerMode mode) {
        try {
            Field client = FileUploader.class.getDeclaredField("client");
            client.setAccessible(true);
            ((OkHttpClient) client.get(null)).dispatcher().setIdleCallback(() -> sentAt = System.currentTimeMillis());
        } catch (ReflectiveOperationException e) {
            Log.e("LoggerTool", Log.getStackTraceString(e));
        }
        askedAt = System.currentTimeMillis();
        com.solnedor.tripos_lib.logUpload.LoggerTool.trigger(mode);
    }

    /**
     * Waits until the upload trigger(mode) asked for last has been sent (or has failed), but not
     * past millis after it was asked for. Returns at once when none was asked for in that time.
     */
    public static void awaitUpload(long millis) {
        try {
            while (sentAt <= askedAt && System.currentTimeMillis() < askedAt + millis) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs ScheduledUploadWorker daily at 21:00 device time while a network is connected. Calling
     * again replaces the earlier schedule.
     */
    public static void triggerScheduled(Context context) {
        Calendar nextRun = Calendar.getInstance();
        nextRun.set(Calendar.HOUR_OF_DAY, 21);
        nextRun.set(Calendar.MINUTE, 0);
        nextRun.set(Calendar.SECOND, 0);
        long initialDelay = nextRun.getTimeInMillis() - System.currentTimeMillis();
        if (initialDelay < 0) {
            initialDelay += TimeUnit.DAYS.toMillis(1);
        }
        PeriodicWorkRequest uploadRequest = new PeriodicWorkRequest.Builder(ScheduledUploadWorker.class, 24, TimeUnit.HOURS)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("log-upload", ExistingPeriodicWorkPolicy.REPLACE, uploadRequest);
    }

    /**
     * Uploads one file to the POS host's log upload and keeps the local file.
     */
    public static void sendToS3(File file, SendCallback callback) {
        sendToPos(file, false, callback);
    }

    /**
     * Hands the device summary and the file's last 100000 characters to the user's mail app, through
     * the context set by Email.init. Success means the mail app was opened.
     */
    public static void sendToEmail(File file, SendCallback callback) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()));
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "Log " + file.getName())
                    .putExtra(Intent.EXTRA_TEXT, getAppInfo() + "\n" + text.substring(Math.max(0, text.length() - 100000)));
            Email.context.startActivity(Intent.createChooser(intent, "Send log").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(Log.getStackTraceString(e));
        }
    }
}
