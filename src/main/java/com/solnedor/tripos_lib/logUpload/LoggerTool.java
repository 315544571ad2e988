/*
 * Uploads the local log files to the host from ConfigData, one HTTP upload per file, and schedules
 * when that happens. trigger lists files from Logger on a new thread and passes them to the batch
 * sendToPos. That method starts one upload per existing file and tallies the results in a shared
 * UploadCount until every file has reported. The single-file sendToPos builds the URL, calls
 * FileUploader and by default deletes the file after success. triggerScheduled registers a daily
 * WorkManager job running ScheduledUploadWorker, and triggerAppLaunched fires one upload ten
 * seconds after being called.
 */
package com.solnedor.tripos_lib.logUpload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LoggerTool {
    private static final Gson gson = new Gson();
    /**
     * Handler on the main looper; upload results are posted through it, so callers' callbacks and
     * the batch counter updates run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    //region 定时触发上传日志
    public static void triggerScheduled(Context context) {
        // 1. 取消现有任务
        WorkManager.getInstance(context).cancelAllWorkByTag(ScheduledUploadWorker.class.getName());

        // 2. 计算首次执行延迟
        Calendar now = Calendar.getInstance();
        // The target is 21:00:00 today in device local time. The cancel above clears only the
        // jobs tagged with this worker's class name.
        Calendar nextRun = Calendar.getInstance();
        nextRun.set(Calendar.HOUR_OF_DAY, 21); // 21点
        nextRun.set(Calendar.MINUTE, 0);       // 0分
        nextRun.set(Calendar.SECOND, 0);

        // Negative when 21:00 has already passed today, so a day is added; e.g. at 22:30 the delay
        // is -1.5 h, which becomes 22.5 h.
        long initialDelay = nextRun.getTimeInMillis() - now.getTimeInMillis();
        if (initialDelay < 0) {
            initialDelay += TimeUnit.DAYS.toMillis(1);
        }

        // 3. 构建周期性任务（24小时间隔）
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Repeats every 24 hours after the first delay and runs only while a network connection is
        // available. WorkManager tags each request with its worker's class name, which the cancel
        // above matches, so repeated calls leave a single job.
        PeriodicWorkRequest uploadRequest =
                new PeriodicWorkRequest.Builder(
                        ScheduledUploadWorker.class,
                        24, TimeUnit.HOURS)
                        .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .build();

        // 4. 调度任务
        WorkManager.getInstance(context).enqueue(uploadRequest);
    }
    //endregion

    public static void triggerAppLaunched() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the upload starts 10000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                trigger(UploadTriggerMode.APP_LAUNCHED);
            }
        }, 1000 * 10);
    }

    /**
     * Overload with a no-op callback, for triggers whose result nobody waits for.
     */
    public static void trigger(UploadTriggerMode mode) {
        trigger(mode, new SendCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public static void trigger(UploadTriggerMode mode, SendCallback callback) {
        Logger.i("logger-trigger", "触发日志上传：" + mode.toString());
        // File listing and request setup run on a fresh thread, so this method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = Logger.getAllLogFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        Logger.i("logger-trigger:日志文件上传列表:", file.getName());
                    }
                    if (files.length == 0) {
                        Logger.i("logger-trigger", "待上传的日志文件Files is empty");
                        callback.onFailure("Files is empty");
                    } else {
                        // The batch results are posted to the main thread once more before they
                        // reach the caller.
                        sendToPos(new SendCallback() {
                            @Override
                            public void onSuccess() {
                                Logger.i("log-trigger", "触发日志上传，成功");
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String error) {
                                Logger.i("日志上传，失败:" + error);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(error);
                                    }
                                });
                            }
                        }, files);
                    }
                } else {
                    Logger.i("logger-trigger", "待上传的日志文件列表为null");
                    // This branch calls the callback directly on the background thread, unlike the
                    // upload results above, which are posted to the main thread.
                    callback.onFailure("Files is empty");
                }
            }
        }).start();
    }

    public static void sendToPos(SendCallback callback, File[] files) {
        Logger.i("log-trigger", "准备triPos日志上传");
        // An empty array fails at once; files removed between listing and upload are dropped from
        // the total below.
        if (files.length == 0) {
            callback.onFailure("Files is empty");
            return;
        }
        // One counter shared by all per-file callbacks; those callbacks are posted to the main
        // thread, so its updates run there one at a time.
        UploadCount count = new UploadCount();
        count.totalCount = files.length;
        for (File file : files) {
            if (!file.exists()) {
                count.totalCount -= 1;
                continue;
            }
            sendToPos(file, new SendCallback() {
                @Override
                public void onSuccess() {
                    count.successCount += 1;
                    // The percent counts only successes: with 4 files, 2 succeeded and 1 failed,
                    // progress is 50.
                    count.progress = count.successCount * 100 / count.totalCount;
                    // The batch succeeds only if every counted file succeeded and fails once every
                    // file has finished and any failed. If all files are missing, no
                    // callback fires.
                    if (count.successCount == count.totalCount) {
                        callback.onSuccess();
                    } else if (count.successCount + count.failCount == count.totalCount) {
                        callback.onFailure("Some log files failed to upload");
                    } else {
                        callback.onProgress(count);
                    }
                }

                @Override
                public void onFailure(String error) {
                    count.failCount += 1;
                    count.progress = count.successCount * 100 / count.totalCount;
                    // The last result to arrive decides the batch, and if it is a failure its own
                    // error message is passed on.
                    if (count.successCount + count.failCount == count.totalCount) {
                        callback.onFailure(error);
                    } else {
                        callback.onProgress(count);
                    }
                }
            });
        }
    }

    /**
     * The default single-file upload deletes the file once the server accepts it.
     */
    public static void sendToPos(File file, SendCallback callback) {
        sendToPos(file, true, callback);
    }

    public static void sendToPos(File file, Boolean deleteIfSuccess, SendCallback callback) {
        // Without a configured host nothing is sent, and the failure is reported synchronously on
        // the calling thread.
        String posAddress = ConfigData.getHost();
        if (posAddress == null || posAddress.isEmpty()) {
            callback.onFailure("Address not found");
            return;
        }
        // Counter for a single file, so progress callbacks report this file's percent and 0-or-1
        // success and failure counts.
        UploadCount count = new UploadCount();
        count.totalCount = 1;
        Logger.i("log-trigger", "triPos日志上传，地址：" + "http://" + posAddress + ":22080/kpos/api/log/shell/upload" + "；；文件名是：" + file.getName());
        try {
            FileUploader.uploadFile(
                    "http://" + posAddress + ":22080/kpos/api/log/shell/upload",
                    file,
                    new FileUploader.UploadCallbacks() {
                        @Override
                        public void onSuccess(String response) {
                            Logger.i("log-trigger", "日志文件上传成功，文件名是：" + deleteIfSuccess + file.getName() + file.length() / 1024 + "KB");
                            // Deletion is best effort: its boolean result is not checked and the
                            // success callback still fires.
                            if (deleteIfSuccess) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                            count.successCount = 1;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(String errorMsg) {
                            Logger.i("log-trigger", "日志文件上传失败，文件名是：" + file.getName() + ";" + errorMsg);
                            count.failCount = 1;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onProgressUpdate(int percentage) {
                            FileUploader.UploadCallbacks.super.onProgressUpdate(percentage);
                            count.progress = percentage;
                            // One post per chunk, so a large file produces many main-thread
                            // progress callbacks, one per read of up to 2048 bytes.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(count);
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            String errMsg = Log.getStackTraceString(e);
            Logger.e("pos", "发送异常:" + errMsg);
            count.failCount = 1;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(errMsg);
                }
            });
        }
    }

    /**
     * Tallies for a batch or a single upload, where progress is a 0 to 100 percent.
     */
    private static class UploadCount {
        private int totalCount = 0;
        private int successCount = 0;
        private int failCount = 0;
        private int progress = 0;
    }

    /**
     * Deletes a log file when the second underscore-separated segment of its name is not today's
     * date in yyyyMMdd form. Names without an underscore are kept. Returns whether the file was
     * deleted.
     */
    private static boolean deleteFile(File file) {
        String fileName = file.getName();
        String[] parts = fileName.split("_");//parts[1]是日期，格式yyyyMMdd
        if (parts.length > 1) {
            String fileDate = parts[1];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String today = sdf.format(new Date());
            if (!today.equals(fileDate)) {
                Logger.i("要删除日志文件了，", fileName);
                return file.delete();
            }
        }
        return false;
    }

    public enum UploadTriggerMode {
        MANUAL,//手动
        SCHEDULED,//定时21点
        APP_LAUNCHED,//应用启动时
        SCREEN_ON,//亮屏时
        CRASH,//应用崩溃时
        COMMAND//Pos端Ipos指令上传
    }

    /**
     * Receives upload results; onProgress is optional and gets the live counter object rather than
     * a snapshot.
     */
    public interface SendCallback {
        default void onProgress(UploadCount progress) {

        }

        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Builds a plain-text summary: time zone, local time, device brand, model and OS version, then
     * configuration values and the environment, which reads dev when the mode is Dev and product
     * otherwise.
     */
    public static String getAppInfo() {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = formatter.format(new java.util.Date());
        sb.append("TimeZone:" + (TimeZone.getDefault() == null ? "UNKNOWN" : TimeZone.getDefault().getID())).append("\n");
        sb.append("Time:" + time).append("\n\n");
        sb.append("Brand:" + Build.BRAND).append("\n");
        sb.append("Model:" + Build.MODEL).append("\n");
        sb.append("SystemVersion:" + Build.VERSION.RELEASE + "(sdk-" + Build.VERSION.SDK_INT + ")").append("\n");
        sb.append("AppVersion:" + ConfigData.getApplicationVersion());
        sb.append("DeviceIP:" + ConfigData.getHost());
        sb.append("DeviceID:" + ConfigData.getDeviceId());
        sb.append("padID:" + ConfigData.getPadTid());
        sb.append("acceptorID:" + ConfigData.getAcceptorID());
        sb.append("环境是:".concat(ConfigData.getApplicationMode() == ConfigData.ApplicationMode.Dev ? "dev" : "product")).append("\n");
        return sb.toString();
    }
}
