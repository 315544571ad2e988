/*
 * Lazily builds one triPOS SDK Configuration from ConfigData's static values and returns that same
 * instance to every caller. Both methods lock on the class, so concurrent first calls build a
 * single instance and a clear cannot interleave with a build. ConfigData changes made after a
 * build are not seen until clearConfig runs, and callers that kept the old object still hold it.
 */
package com.solnedor.tripos_lib.config;

import com.solnedor.tripos_lib.data.ConfigData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DeviceType;

/**
 * triPOS SDK 配置：首次取用时由 ConfigData 生成，clearConfig 后下次取用重新生成
 */
public class TriPOSConfig {
    private static Configuration sharedConfig;

    public static synchronized Configuration getSharedConfig() {
        if (sharedConfig == null) {
            Configuration config = new Configuration();
            // Any mode other than Production, including null, maps to TestCertification.
            config.getApplicationConfiguration().setApplicationMode(ConfigData.getApplicationMode() == ConfigData.ApplicationMode.Production
                    ? ApplicationMode.Production : ApplicationMode.TestCertification);
            config.getHostConfiguration().setAcceptorId(ConfigData.getAcceptorID());
            config.getHostConfiguration().setAccountId(ConfigData.getAccountID());
            config.getHostConfiguration().setAccountToken(ConfigData.getAccountToken());
            config.getHostConfiguration().setApplicationId(ConfigData.getApplicationID());
            config.getHostConfiguration().setApplicationName(ConfigData.getApplicationName());
            config.getHostConfiguration().setApplicationVersion(ConfigData.getApplicationVersion());
            config.getHostConfiguration().setStoreCardId(ConfigData.getStoreCardId());
            config.getHostConfiguration().setStoreCardPassword(ConfigData.getStoreCardPassword());
            // Any connect type other than USB, including null, selects the Bluetooth device type.
            config.getDeviceConfiguration().setDeviceType(ConfigData.getDeviceConnectType() == ConfigData.DeviceConnectType.USB
                    ? DeviceType.IngenicoRuaUsb : DeviceType.IngenicoRuaBluetooth);
            config.getDeviceConfiguration().setIdentifier(ConfigData.getDeviceIdentifier());
            config.getDeviceConfiguration().setTerminalId(ConfigData.getTerminalId());
            // Assigned only after every setting is applied, so if a ConfigData getter throws, the
            // field stays null and the next call retries the whole build.
            sharedConfig = config;
        }
        return sharedConfig;
    }

    public static synchronized void clearConfig() {
        sharedConfig = null;
    }
}
