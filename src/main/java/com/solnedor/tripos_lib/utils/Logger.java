/*
 * Formats messages with a timestamp and the caller's file:line, sends them to Android's log, and
 * appends them to a per-day file under the app's external "logs" directory through a single
 * background thread. Static fields hold the context, level, tag and a text buffer, and setContext
 * must run before any message reaches the file path because getLogFile dereferences the context.
 * When upload is enabled and today's file passes about 4.6 MB, writing pauses, messages collect in
 * tempLog, and LoggerTool is triggered; its callbacks clear the flag and flush the buffer.
 * getAllLogFiles raises the same flag while it moves files into a sibling "pending" directory and
 * returns them newest first.
 */
package com.solnedor.tripos_lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.logUpload.LoggerTool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志工具类，记录时间戳和调用位置（文件名:行号）。
 * 并支持将日志写入文件，文件按天生成。
 */
public class Logger {
    // 日志级别枚举
    public enum LogLevel {
        /**
         * Levels are compared by number: a message is emitted when the configured number is at
         * least the message's number, so DEBUG(3) lets all messages through and NONE(0) blocks
         * every one.
         */
        NONE(0), ERROR(1), INFO(2), DEBUG(3);

        private final int level;

        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * A single worker thread runs file appends off the caller's thread, one at a time and in
     * submission order.
     */
    private static final ExecutorService logExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that a change made by an upload callback or by getAllLogFiles is seen by the
     * next writer on any thread.
     */
    private static volatile boolean isCopy = false;//日志文件复制/上传中，期间日志暂存在 tempLog
    private static Context context = null;
    /**
     * Messages held back while isCopy is true, joined with newlines; they are prepended to the
     * next message written once the flag is clear.
     */
    private static String tempLog ="";
    private static int random = new Random().nextInt();

    /**
     * The default is NONE, so nothing is logged until setLogLevel is called.
     */
    private static LogLevel logLevel = LogLevel.NONE;//日志输出等级，默认 不输出
    private static String logTag = "PosTriLibrary";

    // 获取当前时间的格式化字符串
    private static String getCurrentTime() {
        LocalDateTime now = LocalDateTime.now();
        int hour = now.getHour();
        int minute = now.getMinute();
        int second = now.getSecond();
        int day = now.getDayOfMonth();
        int month = now.getMonthValue();

        // Each field is zero-padded: "%04d" gives four year digits and month 3 becomes "03", so
        // timestamps of equal length sort in time order.
        String zoneDateTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", now.getYear(), month, day, hour, minute, second);

        Log.v("getCurrentTime:",zoneDateTime );
        return zoneDateTime;
    }

    // 获取调用者的文件名和行号
    private static String getCallerInfo() {
        // Index 4 is taken to be the code that called d, i or e, so the position depends on the
        // exact call depth; adding another method between the public logging methods and this one
        // would shift the reported location.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length > 4) {
            StackTraceElement caller = stackTraceElements[4]; // 调用栈中调用者的位置
            return caller.getFileName() + ":" + caller.getLineNumber();
        }
        // Fallback when the stack holds five or fewer frames.
        return "Unknown Source";
    }

    // 初始化，绑定上下文
    public static void setContext(Context ctx) {
        context = ctx;
    }


    /**
     * 设置日志级别
     *
     */
    public static void setLogLevel(LogLevel logLevelInput) {
        logLevel = logLevelInput;
    }

    /**
     * 设置日志标签
     */
    public static void setTag(String tag) {
        logTag = tag;
    }

    /**
     * 输出调试日志
     *
     */
    public static void d( String message) {
        if (logLevel.getLevel() >= LogLevel.DEBUG.getLevel()) {
            // The result looks like "[time] [Caller.java:42] message", and the same text goes to
            // logcat and to the file.
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "] [" + getCallerInfo() + "] " + message;
            Log.d(logTag, messageWithTimeAndCaller);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * 输出信息日志
     * @param message
     */
    public static void i(String message) {
        if (logLevel.getLevel() >= LogLevel.INFO.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "] [" + getCallerInfo()+ "] " + message;
            Log.i(logTag, messageWithTimeAndCaller);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * The tag is placed directly in front of the message with no separator, so i("copy:", "a")
     * ends in "] copy:a"; logcat still uses logTag, not this tag.
     */
    public static void i(String tag, String message) {
        if (logLevel.getLevel() >= LogLevel.INFO.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "] [" + getCallerInfo() + "] " + tag + message;
            Log.i(logTag, messageWithTimeAndCaller);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * 输出错误日志
     *
     */
    public static void e(String message, Throwable throwable) {
        // The throwable reaches logcat only; the file receives only the message line, without a
        // stack trace.
        if (logLevel.getLevel() >= LogLevel.ERROR.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "] [" + getCallerInfo() + "] " + message;
            Log.e(logTag, messageWithTimeAndCaller, throwable);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * Java picks this overload for Exception arguments over the Throwable one; output is the same
     * apart from the missing space between the brackets.
     */
    public static void e( String message, Exception throwable) {
        if (logLevel.getLevel() >= LogLevel.ERROR.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "][" + getCallerInfo() + "] " + message;
            Log.e(logTag, messageWithTimeAndCaller, throwable);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    public static void e( String message) {
        if (logLevel.getLevel() >= LogLevel.ERROR.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "][" + getCallerInfo() + "] " + message;
            Log.e(logTag, messageWithTimeAndCaller);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * Also chosen by the upload failure callback, which passes the error text as the second
     * string.
     */
    public static void e(String tag, String message) {
        if (logLevel.getLevel() >= LogLevel.ERROR.getLevel()) {
            String messageWithTimeAndCaller = "[" + getCurrentTime() + "] [" + getCallerInfo() + "] " + tag + message;
            Log.e(logTag, messageWithTimeAndCaller);
            writeLogToFile(messageWithTimeAndCaller);
        }
    }

    /**
     * 将日志写入到文件；文件过大时先触发上传
     *
     */
    private static synchronized void writeLogToFile(String logMessage) {
        // Static synchronized, so the flag checks and buffer updates from all callers are
        // serialized; during a copy or upload the message goes into the buffer and no file is
        // touched.
        if(isCopy) {
            Log.v("TriLibLog:","文件复制中，不写入文件");
            tempLog = tempLog +"\n"+logMessage;
            return;
        }

        // Buffered messages are prepended so they land in the file before the new one, in their
        // original order.
        if(!TextUtils.isEmpty(tempLog)){
            logMessage = tempLog +"\n"+logMessage;
            tempLog = "";
        }
        // 文件超过 4.6MB 上传文件
        if(ConfigData.isUploadLog()) {
            File file = getLogFile();
            // The threshold is 1024 * 1024 * 4.6 = 4,823,449.6 bytes, compared as a double.
            if (file != null && file.exists() && file.length() > 1024 * 1024 * 4.6) {
                // The flag is set before triggering, so messages logged during the upload,
                // including the callbacks' own messages, are buffered.
                isCopy = true;
                // tempLog was already merged into logMessage and cleared above, so this puts the
                // current text, with a leading newline, into the buffer.
                tempLog = tempLog + "\n" + logMessage;
                LoggerTool.trigger(LoggerTool.UploadTriggerMode.COMMAND, new LoggerTool.SendCallback() {
                    // The success message is buffered while the flag is still set, then the flag
                    // is cleared and an empty write flushes the buffer plus a blank line into the
                    // file.
                    @Override
                    public void onSuccess() {
                        Logger.i("日志上传成功");
                        isCopy = false;
                        writeLogToFile("");
                    }
                    // Here the error message and the empty write both run while the flag is still
                    // set, so both stay in the buffer until the next message after the flag is
                    // cleared.
                    @Override
                    public void onFailure(String error) {
                        Logger.e("日志上传失败，", error);
                        writeLogToFile("");
                        isCopy = false;
                    }
                });
                Log.i("logger-trigger:写入日志时候发现文件过大，先上传文件。", file.length() / 1024 + "");
                return;
            }
        }
        // An effectively final copy is needed because the anonymous Runnable captures it.
        String finalLogMessage = logMessage;
        logExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The file is resolved when the task runs, so a write queued just before midnight
                // goes to the new day's file; if the directory is unavailable the message is
                // dropped.
                File logFile = getLogFile();
                if (logFile == null) {
                    return;
                }
                // FileWriter in append mode; each task opens and closes the file, and an IO
                // failure is reported only to logcat.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                    writer.write(finalLogMessage + "\n");
                } catch (IOException e) {
                    Log.e(logTag, "写入日志文件失败", e);
                }
            }
        });
    }

    /**
     * 获取当前日志文件
     *
     */
    private static File getLogFile() {
        // 获取应用的外部存储目录
        File internalDir = context.getExternalFilesDir("logs");
        // getExternalFilesDir returns null when shared storage is not available.
        if (internalDir == null) {
            Log.e(logTag, "日志目录不可用");
            return null;
        }
        if (!internalDir.exists()) {
            // 尝试创建目录
            boolean dirCreated = internalDir.mkdirs();
            // A failed mkdirs is only logged, and the File is still returned, so the later append
            // fails inside the writer task; both outcomes log at error level.
            if (!dirCreated) {
                Log.e(logTag, "创建日志目录失败");
            }else {
                Log.e(logTag, "创建日志目录成功");
            }
        }
        return new File(internalDir, getLogFileName());
    }

    /**
     * 生成日志文件名，每天一个文件
     *
     */
    private static String getLogFileName() {
        // The pattern ends in an underscore, so names take the form log_yyyyMMdd__triPos.log with
        // two underscores; the default locale is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_");
        String dateStr = sdf.format(new Date());
        return "log_" + dateStr + "_triPos" + ".log";
    }

    /**
     * 删除超过一周的日志文件
     *
     */
    public static void deleteOldLogs() {
        File internalDir = new File(context.getFilesDir(), "triPosLogs");
        if (internalDir.exists()) {
            File[] files = internalDir.listFiles();
            if (files != null) {
                // 7 * 24 * 60 * 60 * 1000L = 604,800,000 ms; plain files whose last modification
                // is older than that are deleted.
                long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L;
                long now = System.currentTimeMillis();
                for (File file : files) {
                    if (file.isFile() && now - file.lastModified() > oneWeekMillis) {
                        file.delete();
                        Log.i(logTag, "删除旧日志文件: " + file.getName());
                    }
                }
            }
        }
    }

    /**
     * 将日志目录中的日志文件移动到 pending 目录，返回 pending 目录中的文件（按时间倒序）
     */
    public static File[] getAllLogFiles() {
        File[] emptyArray = {};
        // Set first so that messages logged while files move, including this method's own i and e
        // calls, go to the buffer.
        isCopy = true;
        try {
            // Let writes queued before the flag was set reach the file first.
            logExecutor.submit(() -> { }).get();
            // If storage is unavailable this is null, exists() throws, and the catch below clears
            // the flag and returns the empty array.
            File srcDir = getLogDirectory();
            if (!srcDir.exists() || !srcDir.isDirectory()) {
                isCopy = false;
                return emptyArray;
            }

            // 1. 创建目标目录 pending
            File pendingDir = new File(srcDir.getParentFile(), "pending");
            if (!pendingDir.exists()) {
                if (!pendingDir.mkdirs()) {
                    // Only logged; each later copy into the missing directory then throws
                    // IOException and keeps its source.
                    e("创建 pending 目录失败："+pendingDir.getAbsolutePath());
                }
            }

            // 2. 获取原始目录中的所有文件
            File[] allFiles = srcDir.listFiles(File::isFile);
            // Only names containing "triPos" are moved, newest first.
            if (allFiles != null && allFiles.length != 0) {
                // 3. 过滤、排序（按时间倒序）
                File[] sortedFiles = Arrays.stream(allFiles)
                        .filter(f -> f.getName().contains("triPos"))
                        .sorted(Comparator.comparingLong(File::lastModified).reversed())
                        .toArray(File[]::new);

                // Locale.US keeps the digits ASCII. At 14:03:09, "log_D__triPos.log" is copied as
                // "log_D__triPos_140309.log".
                SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.US);

                // 4. 遍历每个文件并安全复制
                for (File src : sortedFiles) {
                    String originalName = src.getName();
                    int dotIndex = originalName.lastIndexOf('.');
                    // dotIndex > 0 means a name starting with a dot keeps its whole name and gets
                    // an empty extension.
                    String nameWithoutExt = dotIndex > 0 ? originalName.substring(0, dotIndex) : originalName;
                    String extension = dotIndex > 0 ? originalName.substring(dotIndex) : "";
                    String timestamp = sdf.format(new Date());
                    String newFileName = nameWithoutExt + "_" + timestamp + extension;

                    i("复制---复制前文件大小是:", src.getName()+":"+src.length() / 1024);
                    File dest = new File(pendingDir, newFileName);
                    try {
                        copyFile(src, dest);

                        // ✅ 4.1 校验目标文件是否存在
                        if (!dest.exists()) {
                            e("复制失败：" + src.getAbsolutePath());
                            continue; // 不删除原始文件
                        }else {
                            i("复制---复制后文件大小是:", dest.getName()+":"+dest.length() / 1024);
                        }

                        // ✅ 4.2 删除原日志文件
                        if (!src.delete()) {
                            e("删除原日志失败：" + src.getAbsolutePath());
                        }

                    } catch (IOException e) {
                        e( "复制日志文件出错：" + src.getName(), e);
                        // 不删除原始文件
                    }
                }
            }

            // 5. 返回 pending 目录中的文件（按时间倒序）
            File[] result = pendingDir.listFiles(File::isFile);
            if (result == null) {
                result = emptyArray;
            } else {
                Arrays.sort(result, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
            }

            // Buffered messages are not written here; they reach the file with the next logged
            // message.
            isCopy = false;
            return result;

        } catch (Exception exception) {
            e("获取并移动日志文件失败：", exception);
            isCopy = false;
            return emptyArray;
        }
    }

    /**
     * Copies in 8 KB chunks, creating or truncating dest; try-with-resources closes both streams
     * even when reading or writing fails.
     */
    private static void copyFile(File src, File dest) throws IOException {
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest)) {

            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        }
    }

    //所有的log都存在该目录
    private static File getLogDirectory() {
      File logPathFile =   context.getExternalFilesDir("logs");
      if(logPathFile != null) {
          // The round trip through a URI gives an equivalent File; the directory is created when
          // missing, and null is returned when storage is unavailable.
          URI logPathUrl = logPathFile.toURI();
          File logDirectory = new File(logPathUrl);
          if (!logDirectory.exists()) {
              logDirectory.mkdirs(); // 如果目录不存在则创建目录
          }
          return logDirectory;
      } else{
          return null;
      }
    }
}
