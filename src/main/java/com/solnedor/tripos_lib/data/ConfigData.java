/*
 * Holds the library's connection and account settings as process-wide static fields, so every
 * caller reads and writes one shared copy with no instance to pass around. setConfigData fills
 * every field at once from a CredentialsConfig, and the individual setters then override single
 * values. Calling setConfigData again overwrites any of those overrides. Until it runs, most
 * fields are null or false, while the device and terminal identifiers start as empty strings and
 * the status code starts as "1". The nested enums give the device link kind, whose numeric code
 * round-trips through fromValue, and the production or test mode.
 */
package com.solnedor.tripos_lib.data;

import android.util.Log;

import com.solnedor.tripos_lib.config.CredentialsConfig;

/**
 * 配置参数数据模型
 */
public class ConfigData {
    /**
     * 支付终端连接模式:蓝牙,USB
     */
    private static DeviceConnectType deviceConnectType;
    private static String accountID;
    private static String accountToken;
    private static String acceptorID;
    private static String storeCardId;
    private static String storeCardPassword;
    private static String applicationID;
    private static String applicationVersion;
    /**
     * Null until loaded, because no default mode is chosen here.
     */
    private static ApplicationMode applicationMode;
    private static String applicationName;
    private static String referenceNumber;
    private static String port;
    private static String host;
    /**
     * Starts empty rather than null, but setConfigData replaces it with whatever the config
     * returns, which may be null.
     */
    private static String deviceId = "";
    private static String padTid = "";
    private static String deviceIdentifier = "";
    /**
     * Defaults to "1" only until setConfigData copies the config's status code over it.
     */
    private static String statusCode = "1";
    private static String terminalId = "";
    /**
     * Primitive flags, so both read false until setConfigData or their setters assign them.
     */
    private static boolean uploadLog;
    private static boolean mobyCompatible;

    /**
     * 加载配置信息
     *
     * @param data 配置来源
     */
    public static void setConfigData(CredentialsConfig data) {
        // Copies each value in turn with no checks, so null or empty config values are stored as
        // they are. A null config throws NullPointerException on this first call, before any field
        // changes.
        deviceConnectType = data.getDeviceConnectType();
        accountID = data.getAccountId();
        accountToken = data.getToken();
        acceptorID = data.getAcceptorId();
        storeCardId = data.getStoreId();
        storeCardPassword = data.getStorePassword();
        applicationID = data.getApplicationId();
        applicationVersion = data.getApplicationVersion();
        applicationName = data.getApplicationName();
        applicationMode = data.getApplicationMode();
        port = data.getPort();
        host = data.getHost();
        deviceId = data.getDeviceId();
        referenceNumber = data.getReferenceNumber();
        deviceIdentifier = data.getDeviceIdentifier();
        padTid = data.getPadTid();
        uploadLog = data.isUploadLog();
        statusCode = data.getStatusCode();
        terminalId = data.getTerminalId();
        mobyCompatible = data.isMobyCompatible();
    }

    public static DeviceConnectType getDeviceConnectType() {
        return deviceConnectType;
    }

    /**
     * Overrides the link kind loaded by setConfigData, and lasts until the next full reload.
     */
    public static void setDeviceConnectType(DeviceConnectType deviceConnectType) {
        ConfigData.deviceConnectType = deviceConnectType;
    }

    public static String getAccountID() {
        return accountID;
    }

    public static String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public static void setDeviceIdentifier(String deviceIdentifier) {
        ConfigData.deviceIdentifier = deviceIdentifier;
    }

    public static void setAccountID(String accountID) {
        ConfigData.accountID = accountID;
    }

    public static String getAccountToken() {
        return accountToken;
    }

    public static void setAccountToken(String accountToken) {
        ConfigData.accountToken = accountToken;
    }

    public static String getAcceptorID() {
        return acceptorID;
    }

    public static void setAcceptorID(String acceptorID) {
        ConfigData.acceptorID = acceptorID;
    }

    public static String getStoreCardId() {
        return storeCardId;
    }

    public static void setStoreCardId(String storeCardId) {
        ConfigData.storeCardId = storeCardId;
    }

    public static String getStoreCardPassword() {
        return storeCardPassword;
    }

    public static void setStoreCardPassword(String storeCardPassword) {
        ConfigData.storeCardPassword = storeCardPassword;
    }

    public static String getApplicationID() {
        return applicationID;
    }

    public static void setApplicationID(String applicationID) {
        ConfigData.applicationID = applicationID;
    }

    public static String getApplicationVersion() {
        return applicationVersion;
    }

    public static void setApplicationVersion(String applicationVersion) {
        ConfigData.applicationVersion = applicationVersion;
    }


    public static ApplicationMode getApplicationMode() {
        return applicationMode;
    }

    public static void setApplicationMode(ApplicationMode applicationMode) {
        ConfigData.applicationMode = applicationMode;
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(String port) {
        ConfigData.port = port;
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        ConfigData.host = host;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        ConfigData.deviceId = deviceId;
    }

    public static String getReferenceNumber() {
        // Logs the current value at verbose level on every read. String.valueOf turns a null
        // reference number into the text "null" instead of throwing.
        Log.v("referenceNumberreferenceNumber:", String.valueOf(referenceNumber));
        return referenceNumber;
    }

    public static void setReferenceNumber(String referenceNumber) {
        ConfigData.referenceNumber = referenceNumber;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static void setApplicationName(String applicationName) {
        ConfigData.applicationName = applicationName;
    }

    public static String getPadTid() {
        return padTid;
    }

    public static void setPadTid(String padTid) {
        ConfigData.padTid = padTid;
    }

    public static boolean isUploadLog() {
        return uploadLog;
    }

    public static void setUploadLog(boolean uploadLog) {
        ConfigData.uploadLog = uploadLog;
    }

    public static String getStatusCode() {
        return statusCode;
    }

    public static void setStatusCode(String statusCode) {
        ConfigData.statusCode = statusCode;
    }

    public static String getTerminalId() {
        return terminalId;
    }

    public static void setTerminalId(String terminalId) {
        ConfigData.terminalId = terminalId;
    }

    public static boolean isMobyCompatible() {
        return mobyCompatible;
    }

    public static void setMobyCompatible(boolean mobyCompatible) {
        ConfigData.mobyCompatible = mobyCompatible;
    }

    /**
     * 设备连接类型
     */
    public enum DeviceConnectType {
        /**
         * 蓝牙连接模式
         */
        Bluetooth(1),
        /**
         * USB连接模式
         */
        USB(2);


        /**
         * Numeric code for the link kind, 1 for Bluetooth and 2 for USB, read through getValue.
         */
        private int value;// 私有属性

        // 构造方法
        DeviceConnectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverses getValue: 1 gives Bluetooth and 2 gives USB. Any other number, such as 0 or 3,
         * throws IllegalArgumentException rather than returning null.
         */
        public static DeviceConnectType fromValue(int value) {
            switch (value) {
                case 1:
                    return Bluetooth;
                case 2:
                    return USB;
                default:
                    throw new IllegalArgumentException("Unexpected value: " + value);
            }
        }
    }

    /**
     * Selects production or test operation. It holds no extra value, so only the constant itself
     * tells the two apart.
     */
    public enum ApplicationMode {
        /**
         * 正式模式
         */
        Production,
        /**
         * 测试模式
         */
        Dev
    }
}
