package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.TerminalType;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Parameters for configuring devices.
 * @see Device
 */
public class DeviceConfiguration extends ConfigurationValidation {
    /**
     * WiFi roaming of devices
     */
    boolean wifiRoamingEnabled = false;

    public boolean isWifiRoamingEnabled() {
        return wifiRoamingEnabled;
    }

    public void setWifiRoamingEnabled(boolean wifiRoamingEnabled) {
        this.wifiRoamingEnabled = wifiRoamingEnabled;
    }

    /**
     * Whether heartbeat is enabled
     */
    private boolean heartbeatEnabled = true;
    /**
     * Heartbeat is on unless the caller turns it off.
     */
    public boolean isHeartbeatEnabled() {
        return heartbeatEnabled;
    }
    public void setHeartbeatEnabled(boolean heartbeatEnabled) {
        this.heartbeatEnabled = heartbeatEnabled;
    }

    /**
     * Device identifier
     */
    private String identifier;
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Device P2PE Key Slot Index
     */
    private int p2peKeySlotIndex = 0;

    public int getP2peKeySlotIndex() {
        return p2peKeySlotIndex;
    }

    /**
     * Out-of-range values are clamped rather than rejected. For example, 5 becomes 2 and -1
     * becomes 0.
     */
    public void setP2peKeySlotIndex(int p2peKeySlotIndex) {
        if(p2peKeySlotIndex < 0)
            this.p2peKeySlotIndex = 0;
        else if(p2peKeySlotIndex> 2)
            this.p2peKeySlotIndex=2;
        else
            this.p2peKeySlotIndex = p2peKeySlotIndex;
    }

    /**
     * The device type
     */
    private DeviceType deviceType = DeviceType.Null;

    /**
     * Sets/Gets the device type
     */
    public DeviceType getDeviceType()
    {
        return deviceType;
    }

    /**
     * Defaults to DeviceType.Null, which DeviceFactory turns into a NullDevice.
     */
    public void setDeviceType(DeviceType value)
    {
        deviceType = value;
    }

    /**
     * TCP-IP configuration info (if using a TCP device)
     */
    private TcpIpConfiguration tcpIpConfiguration = null;

    /**
     * Sets/Gets TCP-IP configuration info
     */
    public TcpIpConfiguration getTcpIpConfiguration()
    {
        return tcpIpConfiguration;
    }

    public void setTcpIpConfiguration(TcpIpConfiguration value)
    {
        tcpIpConfiguration = value;
    }

    /**
     * Terminal type
     */
    private TerminalType terminalType = TerminalType.Mobile;

    /**
     * Sets / Gets terminal type
     */

    public TerminalType getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(TerminalType value)
    {
        terminalType = value;
    }

    /**
     * Set to true to enable keyed entry
     */
    private boolean keyedEntryAllowed = false;

    /**
     * Sets / Gets keyed entry allowed
     */

    public boolean isKeyedEntryAllowed()
    {
        return keyedEntryAllowed;
    }


    public void setKeyedEntryAllowed(boolean value)
    {
        keyedEntryAllowed = value;
    }


    /**
     * Set to true to enable contactless
     */
    private boolean contactlessAllowed = false;

    /**
     * Sets / Gets contactless allowed
     */

    public boolean isContactlessAllowed()
    {
        return contactlessAllowed;
    }

    public void setContactlessAllowed(boolean value)
    {
        contactlessAllowed = value;
    }

    /**
     * Contactless detection time
     */
    private BigDecimal contactlessDetectionTime = BigDecimal.valueOf(1);

    /**
     * Sets / Gets contactless detection time
     */
    public BigDecimal getContactlessDetectionTime()
    {
        return contactlessDetectionTime;
    }

    /**
     * No check happens here. A negative value is rejected only later, by validateConfiguration. A
     * null value makes that validation throw NullPointerException.
     */
    public void setContactlessDetectionTime(BigDecimal value)

    {

            contactlessDetectionTime = value;

    }

    /**
     * Reboot Hour
     */
    private int rebootTimeHour = 3;


    /**
     * Reboot Minutes
     */
    private int rebootTimeMinutes = 0;

    private String terminalId;

    /**
     * Terminal identifier
     */

    public String getTerminalId()
    {
        return terminalId;
    }

    public void setTerminalId(String value)
    {
        terminalId = value;
    }

    /**
     * Sets/Gets Reboot Hour
     */
    public int getRebootTimeHour()
    {
        return rebootTimeHour;
    }

    /**
     * No range check on set. validateRebootTime enforces 0 to 23 only during
     * validateConfiguration.
     */
    public void setRebootTimeHour(int value)
    {
        rebootTimeHour = value;
    }

    /**
     * Sets/Gets Reboot Minutes
     */
    public int getRebootTimeMinutes()
    {
        return rebootTimeMinutes;
    }

    /**
     * No range check on set. validateRebootTime enforces 0 to 59 only during
     * validateConfiguration.
     */
    public void setRebootTimeMinutes(int value)
    {
        rebootTimeMinutes = value;
    }

    /**
     * Sets both fields without validation. For example, (24, 0) is stored and fails only at
     * validateConfiguration.
     */
    public void setRebootTime(int hour, int minutes)
    {
        rebootTimeHour = hour;
        rebootTimeMinutes = minutes;
    }

    /**
     * Pool of devices if using device pooling
     */
    private ArrayList<DeviceConnectionInfo> devicePool = new ArrayList<DeviceConnectionInfo>();

    /**
     * Get pool of devices (if using device pooling).
     *
     * @return ArrayList&lt;DeviceConnectionInfo&gt;
     */
    public ArrayList<DeviceConnectionInfo> getDevicePool() {
        // Returns the live list, so adding to it changes this configuration directly.
        return devicePool;
    }

    /**
     * Set pool of devices (if using device pooling).  Max 10 size
     *
     * @param devicePool
     */
    public void setDevicePool(ArrayList<DeviceConnectionInfo> devicePool) {
        // A null pool makes validateDevicePool throw NullPointerException, because it calls
        // isEmpty() with no null check.
        this.devicePool = devicePool;
    }

    /**
     * Validate the configuration.
     * @throws DeviceConfigurationException An exception with details of what is invalid in the configuration.
     */
    @Override
    protected void validateConfiguration() throws Exception {

        // Validate the TCP/IP configuration...
        if (tcpIpConfiguration != null)
            tcpIpConfiguration.validateConfiguration();

        // Validate the contactless detection time...
        validateContactlessDetectionTime(contactlessDetectionTime);

        // Validate the reboot time...
        validateRebootTime(rebootTimeHour, rebootTimeMinutes);


        //Validate the Device Pool for size and configurations
        validateDevicePool();

    }

    /**
     * Validate the contactless detection time
     * @param detectionTime Contactless detection time.
     * @throws DeviceConfigurationException An exception with details of what is invalid in the configuration.
     */
    public void validateContactlessDetectionTime(BigDecimal detectionTime) throws DeviceConfigurationException {
        // compareTo ignores scale, so 0 and 0.00 both pass. Only values below zero fail.
        if (detectionTime.compareTo(BigDecimal.valueOf(0)) < 0)
            throw new DeviceConfigurationException("Contactless detection time must be >=0", null);
    }

    /**
     * Validate the reboot time
     * @param hour Hour to be used to reboot the device
     * @param minutes Minutes to be used to reboot the device
     * @throws DeviceConfigurationException An exception with details of what is invalid in the configuration.
     */
    void validateRebootTime(int hour, int minutes) throws DeviceConfigurationException {
        // Both bounds are inclusive: hour 0 to 23 and minutes 0 to 59. The hour is checked before
        // the minutes, so a bad hour is reported first.
        if (hour < 0)
            throw new DeviceConfigurationException("Reboot time hour must be >= 0", null);
        if (hour > 23)
            throw new DeviceConfigurationException("Reboot time hour must be <= 23", null);


        if (minutes < 0)
            throw new DeviceConfigurationException("Reboot time minutes must be >= 0", null);
        if (minutes > 59)
            throw new DeviceConfigurationException("Reboot time minutes must be <= 59", null);
    }

    /**
     * An empty pool passes. A pool larger than 10 fails before any entry is validated. Otherwise
     * each entry is validated in order, and the first failure stops the loop.
     */
    private void validateDevicePool() throws DeviceConfigurationException {
        if(!getDevicePool().isEmpty()) {
            // Exactly 10 entries is allowed.
            if (getDevicePool().size() > 10) {
                throw new DeviceConfigurationException("Device Pool size can not be more than 10 devices", null);
            } else {
                for (DeviceConnectionInfo info : getDevicePool()) {
                    info.validateConfiguration();
                    // validateConfiguration is called on whatever getUsbConfiguration() returns,
                    // so a pooled entry with a null USB configuration throws NullPointerException.
                    info.getUsbConfiguration().validateConfiguration();
                }
            }
        }
    }
}
