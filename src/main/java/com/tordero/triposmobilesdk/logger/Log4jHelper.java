/*
 * Hands out named Log4j loggers and configures Log4j from an XML asset. configureLog4j reads
 * Log4j2.xml from the app's assets. It replaces the file's ${filename} placeholder with a log
 * directory, which sits under app-specific external storage when that storage is mounted and under
 * internal files storage otherwise. It then initializes Log4j from the resulting text. A failing
 * Configurator.initialize call is printed and not rethrown.
 */
package com.tordero.triposmobilesdk.logger;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Configurator;

public class Log4jHelper {
    public static Logger getLogger(String name) {
        return LogManager.getLogger(name);
    }
    public static void configureLog4j(Context context) {
        String xml = getXml(context, "Log4j2.xml");
        String state = Environment.getExternalStorageState();
        String path = null;
        if (state != null && state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            path = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + getLogPath();
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + getLogPath();
        }

        Log.i("Log4jHelper", "Log File Path: " + path);
        // Only the literal ${filename} token is replaced. The value is an absolute path made of
        // the storage root plus the relative log path.
        xml = xml.replace("${filename}", path);
        InputStream is = new ByteArrayInputStream(xml.getBytes());
        try {
            Configurator.initialize(null, new ConfigurationSource(is));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getLogPath() {
        return "fis/tripossdk"
                + File.separator + "log";
    }

    private static String getXml(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(filename)) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned when the asset cannot be opened or read; the stack trace is printed instead of
        // thrown.
        return null;
    }
}
