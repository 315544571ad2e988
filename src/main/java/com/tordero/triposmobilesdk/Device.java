/*
 * Abstract base for payment devices. Subclasses supply connecting, initializing, resetting,
 * cancelling and Bluetooth scanning through the abstract methods. This class keeps the device
 * details, state flags and listeners that subclasses fill in, and hands them out through getters.
 * checkDevice combines the subclass's connection check with the isInitialized flag, so an
 * operation can first confirm the device is ready. Here startSession only validates the connection
 * info, and clearDevice, pushConfig and the heartbeat callbacks do nothing, so any real behaviour
 * for them must come from overrides.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.Language;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.EnumSet;

import org.apache.logging.log4j.Logger;

/**
 * Base class for devices.
 */
public abstract class Device implements HeartbeatDeviceConnection{

    /**
     * Static, so one logger is shared by every instance of every subclass, and all messages carry
     * the "Device" logger name.
     */
    private static Logger logger = Log4jHelper.getLogger("Device");

    /**
     * Description of the connected device
     */
    protected String description = "SUBCLASS SHOULD SET THIS";

    /**
     * Model of the connected device
     */
    protected String model = "SUBCLASS SHOULD SET THIS";

    /**
     * Serial number of the connected device
     */
    protected String serialNumber = "SUBCLASS SHOULD SET THIS";

    /**
     * EMV kernel version of the connected device
     */
    protected String emvKernelVersion = "SUBCLASS SHOULD SET THIS";

    /**
     * Firmware version of the connected device
     */
    protected String firmwareVersion = "NA";

    /**
     * Configuration version of the connected device
     */
    protected String configurationVersion = "NA";

    /**
     * Whether the device is connected
     */
    protected boolean isConnected = false;

    /**
     * The device's configured language
     */
    protected String configuredLanguageIndex = "1";

    /**
     * Whether the device has been initialized
     */
    protected boolean isInitialized = false;

    /**
     * Listener for connection status changes
     */
    protected DeviceConnectionListenerInternal deviceConnectionListener = null;

    /**
     * Listener for initialization progress status changes
     */
    protected InitializationProgressStatusListener initializationProgressStatusListener;

    /**
     * Listener for ota update status changes
     */
    protected OTAUpdateListener otaUpdateListener = null;

    /**
     * EnumSet of card input capabilities
     */
    protected EnumSet<CardInputCapability> cardInputCapability = EnumSet.of(CardInputCapability.None);

    /**
     * USC firmware version
     */
    protected String uscFgVersion;

    /**
     * Stays null until getListOfSupportedLanguage first runs; that call builds the list and every
     * later call reuses it.
     */
    protected ArrayList<String> supportedLanguageList = null;

    /**
     * checkDevice throws whenever isInitialized is false, so a subclass must set it to true once
     * initialization succeeds; otherwise every guarded operation fails.
     */
    abstract void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException;
    abstract void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException;
    /**
     * checkDevice calls this before it looks at isInitialized; returning false makes checkDevice
     * throw DeviceNotConnectedException.
     */
    abstract boolean checkIfDeviceIsConnectedOrTryToReconnet();
    abstract void stopConnection() throws DeviceDisconnectionException;
    public abstract void reset() throws DeviceResetException;
    abstract boolean isContactlessSupported();
    public abstract void cancelCurrentTransaction() throws DeviceResetException;

    /**
     * The two overloads differ only in whether an IP address is passed; both receive the internal
     * connection listener.
     */
    abstract void startConnection(String ipAddress, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException;

    abstract void startConnection(Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException;

    abstract void scanBluetoothDevices(Context context, BluetoothDeviceScanListener listener) throws Exception;

    protected Device(){}

    public String getDescription(){ return description; }

    public String getModel(){ return model; }

    public String getSerialNumber(){ return serialNumber; }

    public String getEmvKernelVersion(){ return emvKernelVersion; }

    /**
     * Returns firmwareVersion, which reads "NA" until a subclass assigns it.
     */
    public String getFirmwareVersionVersion(){ return firmwareVersion; }

    public String getConfigurationVersion(){ return configurationVersion; }

    public boolean getIsConnected(){ return isConnected; }

    public String getConfiguredLanguageIndex(){ return configuredLanguageIndex; }

    public boolean getIsInitialized(){ return isInitialized; }

    public void setInitializationProgressStatusListener(InitializationProgressStatusListener value){ initializationProgressStatusListener = value; }

    public InitializationProgressStatusListener getInitializationProgressStatusListener(){ return initializationProgressStatusListener; }

    public void setOtaUpdateListener(OTAUpdateListener value){ otaUpdateListener = value; }

    public OTAUpdateListener getOtaUpdateListener(){ return otaUpdateListener; }

    /**
     * Returns the field itself rather than a copy, so a caller that modifies the set changes this
     * device's capabilities.
     */
    public EnumSet<CardInputCapability> getCardInputCapability() { return cardInputCapability; }

    /**
     * Connection is tested before initialization, so a device that is neither connected nor
     * initialized reports DeviceNotConnectedException. Any reconnect work the subclass does inside
     * its check happens before isInitialized is read.
     */
    void checkDevice() throws DeviceNotConnectedException, DeviceNotInitializedException {
        logger.debug("Device: checkDevice");
        if (checkIfDeviceIsConnectedOrTryToReconnet() == false) {
            logger.error("Device is not connected");
            throw new DeviceNotConnectedException("Device is not connected", null);
        }

        if (isInitialized == false) {
            logger.error("Device is not initialized");
            throw new DeviceNotInitializedException("Device is not initialized", null);
        }
    }

    /**
     * Only the exact string "0124" gives "CA"; any other value gives "US". A null argument makes
     * the String switch throw NullPointerException.
     */
    protected String getCountryCodeAlpha2Format(String alpha3CountryCode)
    {
        String alpha2CountryCode = "US";
        switch (alpha3CountryCode){
            case "0124":
                alpha2CountryCode = "CA";
                break;
            default:
                alpha2CountryCode = "US";
                break;
        }
        return alpha2CountryCode;
    }

    /**
     * Each Language value is cut at its first hyphen, and the part before it is added only if it
     * is not already present. For example, values "en-US" and "en-GB" would leave a single "en"
     * entry. The order follows Language.values(), and the first occurrence wins.
     */
    protected ArrayList<String> getListOfSupportedLanguage()
    {
        //Returns two-character locale string (e.g. "en")
        if(supportedLanguageList == null) {
            supportedLanguageList = new ArrayList<String>();
            for (Language e : Language.values()) {
                String locale = e.getValue();
                if (locale.contains("-"))
                    locale = e.getValue().split("-")[0];
                if (!supportedLanguageList.contains(locale))
                    supportedLanguageList.add(locale);
            }
        }
        return supportedLanguageList;
    }

    /**
     * Starts a new session with the device.
     *
     * @param context       The Android context
     * @param connectionInfo        Connection information for the device.
     * @param connectionListener        The listener for device events.
     * @throws Exception            Unable to validate connection information.
     */
    public void startSession(Context context, DeviceConnectionInfo connectionInfo, DeviceConnectionListenerInternal connectionListener) throws Exception {

        // Validate configuration
        connectionInfo.validateConfiguration();
    }

    /**
     * Clear the device configuration
     */
    public void clearDevice(){

    }

    /**
     * Push the configuration to Payment Device
     */
    public void pushConfig(boolean fullInit){

    }

    /**
     * retryConnection, closeSessionAfterHeartBeat and sendHeartbeatError are empty here, so the
     * heartbeat interface has no effect unless a subclass overrides them.
     */
    @Override
    public void retryConnection(Device device){

    }
    /**
     * Returns false in this class for every call.
     */
    @Override
    public boolean sendHeartbeatConnection() {
        return false;
    }

    @Override
    public void closeSessionAfterHeartBeat(Device device) {

    }

    @Override
    public void sendHeartbeatError() {

    }

}
