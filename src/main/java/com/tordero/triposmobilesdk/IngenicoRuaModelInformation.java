/*
 * Holds version and file information for an RUA device model: its application version, additional
 * version info, firmware file and default whitelist file. Only the whitelist can be replaced after
 * construction; the additional version info is final.
 */
package com.tordero.triposmobilesdk;

public class IngenicoRuaModelInformation {

    private DeviceApplicationVersion applicationVersion;
    private final DeviceApplicationVersion additionalVersionInfo;
    private DeviceFile defaultWhitelist;
    private DeviceFile firmware;

    /**
     * The firmware comes before the default whitelist in the parameter list, which is the reverse
     * of the field order.
     */
    IngenicoRuaModelInformation(DeviceApplicationVersion applicationVersion, DeviceApplicationVersion additionalVersionInfo, DeviceFile firmware, DeviceFile defaultWhitelist) {
        this.applicationVersion = applicationVersion;
        this.additionalVersionInfo = additionalVersionInfo;
        this.firmware = firmware;
        this.defaultWhitelist = defaultWhitelist;
    }

    public DeviceApplicationVersion getAdditionalVersionInfo() {
        return additionalVersionInfo;
    }

    public DeviceFile getDefaultWhitelist() {
        return defaultWhitelist;
    }

    /**
     * The setter replaces the whole DeviceFile, not just a name.
     */
    public void setDefaultWhitelistFileName(DeviceFile defaultWhitelist) {
        this.defaultWhitelist = defaultWhitelist;
    }

    public DeviceFile getFirmware() {
        return firmware;
    }

    public DeviceApplicationVersion getApplicationVersion() {
        return applicationVersion;
    }
}
