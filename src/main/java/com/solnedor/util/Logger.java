/*
 * Logs messages to Logcat and, depending on a per-call flag, buffers them for appending to daily
 * log files under the app's external files directory. Each file-bound message is formatted and
 * added to an in-memory list keyed by its target file. Those lists are written out by sync once 30
 * minutes have passed since the last flush. Target files are named by day and numbered, rolling to
 * the next number once a file reaches 10 MB. Further methods read a file's lines, list the log
 * files, delete logs older than seven days and empty a separate temporary directory.
 */
package com.solnedor.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.solnedor.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger {
    /**
     * Severity written into each file line by its enum name, as in (WARNING).
     */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }

    private final static String LOG_DIRECTORY = "logs";
    // 单日志文件最大字节数 10M
    private final static int MAX_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * Pending lines per target file; the map is concurrent, but each ArrayList is only touched
     * under the Logger.class lock, which sync also holds as a static synchronized method.
     */
    private static Map<File, ArrayList<String>> messageMapper = new ConcurrentHashMap<>();
    /**
     * Time of the last flush, or of the first file-bound message; logToFile measures against it to
     * decide when to sync.
     */
    private static Date lastWriteDate;

    public static void v(final String tag, final String msg) {
        v(tag, msg, true);
    }

    public static void v(final String tag, final String msg, Boolean write) {
        Log.v(tag, msg);
        if (write) {
            logToFile(tag, msg, LogLevel.VERBOSE);
        }
    }

    /**
     * Debug messages default to Logcat only, unlike the other levels, whose short forms also write
     * to file.
     */
    public static void d(final String tag, final String msg) {
        d(tag, msg, false);
    }

    public static void d(final String tag, final String msg, Boolean write) {
        Log.d(tag, msg);
        if (write) {
            logToFile(tag, msg, LogLevel.DEBUG);
        }
    }

    public static void i(final String tag, final String msg) {
        i(tag, msg, true);
    }

    public static void i(final String tag, final String msg, Boolean write) {
        Log.i(tag, msg);
        if (write) {
            logToFile(tag, msg, LogLevel.INFO);
        }
    }

    public static void w(final String tag, final String msg) {
        w(tag, msg, true);
    }

    public static void w(final String tag, final String msg, Boolean write) {
        Log.w(tag, msg);
        if (write) {
            logToFile(tag, msg, LogLevel.WARNING);
        }
    }

    public static void e(final String tag, final String msg) {
        e(tag, msg, true);
    }

    public static void e(final String tag, final String msg, Boolean write) {
        Log.e(tag, msg);
        if (write) {
            logToFile(tag, msg, LogLevel.ERROR);
        }
    }

    public static synchronized void sync() {
        // Iterates a snapshot of the keys so entries can be removed while looping.
        ArrayList<File> files = new ArrayList<>(messageMapper.keySet());
        for (File file : files) {
            ArrayList<String> list = messageMapper.get(file);
            if (list == null) {
                messageMapper.remove(file);
                continue;
            }
            String message = String.join("", list);
            // Lines are joined with no separator because each already ends in a newline; an entry
            // is removed only after a successful write, so a file that fails keeps its lines for
            // the next sync.
            if (writeToFile(message, file)) {
                messageMapper.remove(file);
            }
        }
    }

    /**
     * 获取某个日志文件的内容，若文件为空，则返回null
     * @param file  文件
     * @return      内容
     */
    public static String getLogContent(File file) {
        return getLogContent(file, -1);
    }

    /**
     * Returns up to count lines, each followed by \n; a negative count reads the whole file and 0
     * gives an empty string. An empty or unreadable file also gives an empty string, and only a
     * null file gives null.
     */
    public static String getLogContent(File file, int count) {
        if (file == null) {
            return null;
        }
        StringBuilder res = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(file);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis), 8192)) {
            String line;
            int i = 0;
            while ((line = br.readLine()) != null) {
                if (count >= 0 && i >= count) {
                    // 已读到指定数量的消息
                    break;
                }
                res.append(line).append("\n");
                i++;
            }
            br.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Reporting through Logger.e also queues this error for the log files.
            Logger.e(Logger.class.getSimpleName(), "获取日志内容失败:" + e.getLocalizedMessage());
        }
        return res.toString();
    }

    /**
     * 清除旧日志
     */
    public static void clearOldLogs() {
        // 获取所有日志文件
        File[] logFiles = getAllLogFiles();
        // 日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // 计算7天前的日期
        Calendar calendar = Calendar.getInstance();
        // The cutoff keeps the current time of day: run at 10:00, it is 10:00 seven days back, so
        // a file dated that day (parsed as midnight) falls before it and is deleted, while one
        // dated six days back is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date sevenDaysAgo = calendar.getTime();
        // 正则模式匹配日期
        Pattern pattern = Pattern.compile(".*_(\\d{8})_.*");

        for (File logFile : logFiles) {
            String fileName = logFile.getName();
            Matcher matcher = pattern.matcher(fileName);
            if (matcher.matches()) {
                try {
                    // 解析日志内的日期字符串
                    Date fileDate = sdf.parse(matcher.group(1));
                    if (fileDate.before(sevenDaysAgo)) {
                        // 日志早于7天前,删除之
                        Boolean res = logFile.delete();
                        if (res) {
                            Logger.i(Logger.class.getSimpleName(), "过期日志删除成功：" + fileName);
                        } else {
                            Logger.i(Logger.class.getSimpleName(), "过期日志删除失败：" + fileName);
                        }
                    }
                } catch (Exception e) {
                    // 日志名称不符合规范
                    Logger.e(Logger.class.getSimpleName(),
                            "解析日志日期错误：fileName=" + fileName + ",exception=" + Log.getStackTraceString(e));
                }
            }
        }
        // The temporary directory is emptied on every call, whether or not any log was deleted.
        clearTmpDir();
    }

    public static File[] getAllLogFiles() {
        File[] logFiles = new File[] {};
        try {
            // A null directory makes the next check throw, which lands in the catch and leaves the
            // empty array to return.
            File logDirectory = Logger.getLogDirectory();
            if (logDirectory.exists() && logDirectory.isDirectory()) {
                logFiles = logDirectory.listFiles();
                // Reverses the array in place through its list view, so callers get the listFiles
                // order backwards.
                Collections.reverse(Arrays.asList(logFiles));
            }
        } catch (Exception e) {
            Toast.makeText(MyApplication.getMainContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        return logFiles;
    }



    private static File getLogDirectory() {
        Context context = MyApplication.getMainContext();
        if (context == null) {
            return null;
        }
        // May be null when external storage is unavailable; the null is then returned to the
        // caller.
        File directory = context.getExternalFilesDir(LOG_DIRECTORY);

        if (directory != null) {
            directory = new File(directory.toURI());
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        return directory;
    }

    /**
     * 获取临时缓存目录，不可用于存放日志
     * @return  文件句柄
     */
    public static File getTmpLogDirectory() {
        Context context = MyApplication.getMainContext();
        if (context == null) {
            return null;
        }
        // A sibling of the logs directory, so deleting it in clearTmpDir leaves log files
        // untouched.
        File directory = context.getExternalFilesDir("logTmp");

        directory = new File(directory.toURI());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * 清除缓存目录下的所有文件
     * @return  是否删除成功
     */
    public static boolean clearTmpDir() {
        try {
            File dir = getTmpLogDirectory();
            if (dir.exists() && dir.isDirectory()) {
                File[] list = dir.listFiles();
                // Deletes only direct entries; a non-empty subdirectory stays, and the directory
                // delete below then fails.
                for (File file : list) {
                    file.delete();
                }
            }
            // The result says whether the directory itself was removed; getTmpLogDirectory
            // recreates it on its next call.
            return dir.delete();
        } catch (Exception e) {
            Logger.e("cache", "清除缓存报错:" + e.getLocalizedMessage());
        }
        return false;
    }

    private static File getLogFileForDate(Date date) {
        String baseFileName = getBaseFileName(date);
        File logDir = getLogDirectory();
        if (logDir == null) {
            return null;
        }
        // Numbering starts at 1, so with no matching files the first name is base_1.log.
        int maxFileIndex = 1;
        Pattern pattern = Pattern.compile(Pattern.quote(baseFileName) + "_(\\d+)\\.log");
        File[] files = logDir.listFiles();
        for (File file : files) {
            Matcher matcher = pattern.matcher(file.getName());
            if (matcher.matches()) {
                int currentIndex = Integer.parseInt(matcher.group(1));
                if (currentIndex > maxFileIndex) {
                    maxFileIndex = currentIndex;
                }
            }
        }
        // Starting at the highest index, skips files at or over 10 MB. With _1 and _2 present and
        // _2 at 10,485,760 bytes, _3 is returned even though it does not exist yet. Size is
        // checked before appending, so one flush can push a file past the limit.
        while (true) {
            String fileName = baseFileName + "_" + maxFileIndex + ".log";
            File file = new File(logDir, fileName);
            if (file.exists()) {
                if (file.length() >= (long) MAX_FILE_SIZE) {
                    maxFileIndex++;
                } else {
                    return file;
                }
            } else {
                return file;
            }
        }
    }

    private static String getBaseFileName(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return "log_" + sdf.format(date);
    }



    private static void logToFile(final String tag, final String msg, LogLevel level) {
        File logFile = getLogFileForDate(new Date());
        if (logFile == null) {
            return;
        }
        logToFile(tag, msg, level, logFile, false);
    }

    private static void logToFile(final String tag, final String msg, LogLevel level, File logFile, Boolean forceWrite) {
        // Line format: timestamp, [tag], (LEVEL) and the message with no space before it, ending
        // in a newline.
        String logMessage = getTimeStamp() + " [" + tag + "] (" + level.toString() + ")" + msg + "\n";
        synchronized (Logger.class) {
            ArrayList<String> list = messageMapper.get(logFile);
            if (list == null) {
                list = new ArrayList<>(100);
                messageMapper.put(logFile, list);
            }
            list.add(logMessage);
        }
        Date nowDate = new Date();
        // The first message starts the clock, so the earliest flush through this path comes 30
        // minutes after it.
        if (lastWriteDate == null) {
            lastWriteDate = nowDate;
        }
        // Reaching the threshold resets the clock and flushes every buffered file, not just this
        // one.
        if (forceWrite || Logger.diffMinutes(nowDate, lastWriteDate) >= 30) {
            lastWriteDate = nowDate;
            sync();
        }
    }

    private static boolean writeToFile(String msg, File logFile) {
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(logFile.getCanonicalPath(), "rw");
            channel = raf.getChannel();
            // Appends by mapping a region that starts at the current end and is exactly as long as
            // the UTF-8 bytes; a READ_WRITE mapping past the end grows the file to fit.
            long pos = raf.length();
            byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
            // 通过内存映射追加写入文件末尾
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, pos, bytes.length);
            buffer.put(bytes);
            // force pushes the mapped bytes to storage before success is reported; an IOException
            // returns false, so sync keeps the buffered lines.
            buffer.force();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    private static String getTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    private static long diffMinutes(Date d1, Date d2) {
        // Absolute difference truncated to whole minutes: 1,799,999 ms gives 29, so the 30-minute
        // check in logToFile needs a full 1,800,000 ms.
        long diff = Math.abs(d1.getTime() - d2.getTime());
        return diff / (60 * 1000);
    }
}
