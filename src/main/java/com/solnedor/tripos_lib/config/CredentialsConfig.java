/*
 * Carries the payment-terminal settings as a plain mutable bean: every field has a public getter
 * and setter that read or write it directly, with no validation, defaults, copying or locking.
 * Because Gson fills fields by name, renaming a field changes which JSON key it reads. A key
 * missing from the JSON leaves its field at the Java default, which is null for the strings and
 * enums and false for the booleans. The enum fields reuse ConfigData's and Logger's types, so Gson
 * matches their constant names exactly, and a name with no matching constant leaves the field
 * null.
 */
package com.solnedor.tripos_lib.config;

import com.solnedor.tripos_lib.data.ConfigData;
import com.solnedor.tripos_lib.utils.Logger;

/**
 * 支付参数：本地设置（BaseTriAct）加上POS端 /kpos/api/partnerIntegration/WorldPay 返回的 data（Gson 按字段名填充）
 */
public class CredentialsConfig {
    /**
     * Null when the key is absent or names no DeviceConnectType constant, so a reader comparing it
     * against a constant matches none of them.
     */
    private ConfigData.DeviceConnectType deviceConnectType;
    private String host;
    /**
     * Kept as text, so any string is accepted here; turning it into a number, and handling a value
     * that is not one, is left to whoever reads it.
     */
    private String port;
    private String padTid;
    private String referenceNumber;
    /**
     * False unless the JSON carries true or the setter is called with true.
     */
    private boolean uploadLog;
    private String statusCode;
    /**
     * Null when absent or unmatched, the same as the other enum fields.
     */
    private Logger.LogLevel logLevel;
    private ConfigData.ApplicationMode applicationMode;
    private String applicationName;
    private String applicationVersion;
    private String applicationId;
    private String deviceId;
    private String deviceIdentifier;
    private String terminalId;
    /**
     * False by default, so a response that omits the key reads as not enabled.
     */
    private boolean enabled;
    private String accountId;
    /**
     * Held and returned exactly as given; nothing in this class masks, trims or clears it.
     */
    private String token;
    private String acceptorId;
    private String storeId;
    private String storePassword;
    /**
     * Defaults to false like the other booleans when the key is missing.
     */
    private boolean mobyCompatible;

    public ConfigData.DeviceConnectType getDeviceConnectType() {
        return deviceConnectType;
    }

    public void setDeviceConnectType(ConfigData.DeviceConnectType deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPadTid() {
        return padTid;
    }

    public void setPadTid(String padTid) {
        this.padTid = padTid;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public boolean isUploadLog() {
        return uploadLog;
    }

    public void setUploadLog(boolean uploadLog) {
        this.uploadLog = uploadLog;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Logger.LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Logger.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public ConfigData.ApplicationMode getApplicationMode() {
        return applicationMode;
    }

    public void setApplicationMode(ConfigData.ApplicationMode applicationMode) {
        this.applicationMode = applicationMode;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAcceptorId() {
        return acceptorId;
    }

    public void setAcceptorId(String acceptorId) {
        this.acceptorId = acceptorId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStorePassword() {
        return storePassword;
    }

    public void setStorePassword(String storePassword) {
        this.storePassword = storePassword;
    }

    public boolean isMobyCompatible() {
        return mobyCompatible;
    }

    public void setMobyCompatible(boolean mobyCompatible) {
        this.mobyCompatible = mobyCompatible;
    }
}
