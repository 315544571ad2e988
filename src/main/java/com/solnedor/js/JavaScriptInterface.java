/*
 * Gives WebView JavaScript four native calls: store and read back an encrypted secret, move the
 * app's task to the front, and save a license name to preferences. saveSecretKey derives an AES
 * key from the Wi-Fi MAC address joined with a caller-given key, encrypts with AES-GCM and writes
 * Base64 text to solnedor/uuid.txt in the app's files directory. getSecretKey reads that file and
 * decrypts with a key derived the same way. Both calls must therefore see the same MAC address and
 * key.
 */
package com.solnedor.js;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solnedor.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class JavaScriptInterface {
    /**
     * The activity supplies the files directory, system services and shared preferences used by
     * every call.
     */
    private Activity mActivity;

    /**
     * 实例化
     */
    public JavaScriptInterface(Activity activity) {
        this.mActivity = activity;
    }

    // 获取设备的Mac地址
    private String getDeviceMacAddress() {
        // This MAC from the current Wi-Fi connection info is part of the password, so if it
        // changes the derived key changes and a stored secret can no longer be decrypted.
        WifiManager wifiMan = (WifiManager)
                this.mActivity.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String device_id = wifiInfo.getMacAddress();
        return device_id;
    }

    //加密
    private static byte[] salt = new byte[8];//盐类型的字节数组

    /**
     * Derives a 128-bit key with PBKDF2-HMAC-SHA1 over 10 iterations and encrypts with AES-GCM.
     * With no parameters given, init picks a random IV, so the same content encrypted twice gives
     * different output.
     */
    private static String encodeFile(String code, String content) throws Exception {
        char[] passWord = code.toCharArray();
        PBEKeySpec keySpec = new PBEKeySpec(passWord, salt, 10, 128);//秘钥的规则设置
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");//秘钥的产生方式
        SecretKey key = skf.generateSecret(keySpec);//产生秘钥
        byte[] encodeData = key.getEncoded();
        SecretKey secretKey = new SecretKeySpec(encodeData, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");   //初始化加密模式
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] result = cipher.doFinal(content.getBytes());
        // the random IV that init made is kept in front of the ciphertext: decoding needs it
        return Base64.encodeToString(ByteBuffer.allocate(cipher.getIV().length + result.length).put(cipher.getIV()).put(result).array(), Base64.DEFAULT);
    }

    /**
     * Reverses encodeFile: the first 12 decoded bytes are the IV and the rest is ciphertext with a
     * 128-bit tag. A wrong password or altered text makes doFinal throw instead of returning data.
     */
    private static byte[] decodeFile(String code, String content) throws Exception {
        //创建一个若密码
        char[] passWord = code.toCharArray();
        //秘钥材料
        PBEKeySpec keySpec = new PBEKeySpec(passWord, salt, 10, 128);
        //创建一个秘钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        //创建一个秘钥
        SecretKey key = keyFactory.generateSecret(keySpec);
        byte[] encodeData = key.getEncoded();
        SecretKey secretKey = new SecretKeySpec(encodeData, "AES");
        //初始化
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");   //初始化加密模式
        byte[] stored = Base64.decode(content.getBytes(), Base64.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, stored, 0, 12));
        // Example: a 16-byte secret is stored as 12 IV bytes, 16 ciphertext bytes and 16 tag
        // bytes, 44 in all, so decryption reads 32 bytes from offset 12 and returns the original
        // 16.
        byte[] data = cipher.doFinal(stored, 12, stored.length - 12);
        return data;
    }

    @JavascriptInterface
    public void saveSecretKey(final String secretKey, String uniqueKey) {
        try {
            String wifiMacAddress = getDeviceMacAddress();
            //加密
            String key1 = wifiMacAddress + uniqueKey;
            // The password is the MAC address followed directly by uniqueKey, with no separator.
            String result = encodeFile(key1, secretKey);
            //保存密钥到文件
            Logger.i("secret-key", "保存密钥: " + result);
            // The folder is made on first use; the file is then overwritten, so only the latest
            // secret is kept.
            File  directory = new File(mActivity.getFilesDir() + "/solnedor");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory + File.separator + "uuid.txt");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(result.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            Logger.e("secret-key", "保存密钥失败[IOException]:" + Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (Exception e) {
            Logger.e("secret-key", "保存密钥失败[Exception]: " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getSecretKey(final String uniqueKey) {
        final StringBuilder stringBuilder = new StringBuilder("");
        try {
            //读取密钥⽂文件
            File file = new File(mActivity.getFilesDir() + "/solnedor" + File.separator + "uuid.txt");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            try {
                String line;
                // readLine drops the line breaks that Base64.DEFAULT inserted, so joining the
                // lines restores one Base64 string for decodeFile.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                Logger.i("secret-key", "获取密钥: " + stringBuilder.toString());
            } finally {
                bufferedReader.close();
            }
            String wifiMacAddress = getDeviceMacAddress();
            //解密
            String key2 = wifiMacAddress + uniqueKey;
            final byte[] result1 = decodeFile(key2, stringBuilder.toString());
            return new String(result1);
        } catch (IOException e) {
            Logger.e("secret-key", "密钥获取失败[IOException]:" + Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (Exception e) {
            Logger.e("secret-key", "密钥获取失败[Exception]:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        // Reached after any failure, such as a missing file, a read error or a failed decrypt, so
        // the page gets an empty string rather than an exception.
        return "";
    }

    /**
     * 将应用切换到前台
     */
    @JavascriptInterface
    public void bringSolnedorAppForeground() {
        String packageName = mActivity.getPackageName();
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 20 running tasks and brings each whose top activity belongs to this
        // package to the front.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (task.topActivity.getPackageName().equals(packageName)){
                activityManager.moveTaskToFront(task.id, 0);
            }
        }
    }

    @JavascriptInterface
    public void saveLicenseName(String licenseName) {
        Logger.e("saveLicenseName", licenseName);
        try {
            //并记录到SharedPreferences中
            SharedPreferences preferences = mActivity.getSharedPreferences("license", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("licenseName", licenseName);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a disk write failure is not caught here.
            editor.apply();
        } catch (Exception e) {
            Logger.e("saveLicenseName", "保存LicenseName[Exception]: " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }
}
