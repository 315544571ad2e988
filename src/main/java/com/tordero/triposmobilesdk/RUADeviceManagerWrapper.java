/*
 * Delegates device search, initialization, command sending, firmware update, battery queries and
 * release to one DeviceManager obtained from a RUADeviceAPIWrapper. Both constructors set
 * deviceManager once, and the second lets a caller supply its own API wrapper. Commands and their
 * cancellation go through the manager's transaction manager, fetched on each call. Debug logging
 * is switched on the API wrapper, not on the manager.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.valnetia.roamreaderunifiedapi.ConfigurationManager;
import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;

public class RUADeviceManagerWrapper
{

    private static final String TAG = "RUADeviceMgrWrapper";
    private static Logger _logger = Log4jHelper.getLogger(TAG);

    /**
     * Kept only so setDebugLogs can reach the library-wide logging switch.
     */
    RUADeviceAPIWrapper ruaDeviceAPIWrapper;
    /**
     * Set by the constructors; every delegate method calls through this manager.
     */
    DeviceManager deviceManager;

    public DeviceManager getDeviceManager()
    {
        return deviceManager;
    }


    /**
     * Creating the API wrapper here also turns debug logging on and sets the response threading,
     * as its constructor does.
     */
    public RUADeviceManagerWrapper(){
        this.ruaDeviceAPIWrapper = new RUADeviceAPIWrapper();
        deviceManager = this.ruaDeviceAPIWrapper.getDeviceManager();
    }


    /**
     * The manager is fetched at once from the supplied wrapper, so that wrapper must already be
     * usable when passed in.
     */
    public RUADeviceManagerWrapper(RUADeviceAPIWrapper ruaDeviceAPIWrapper){
        this.ruaDeviceAPIWrapper = ruaDeviceAPIWrapper;
        deviceManager = ruaDeviceAPIWrapper.getDeviceManager();
       }


    public void setDebugLogs(boolean debug){
        this.ruaDeviceAPIWrapper.setDebugLogs(debug);
    }

    public void searchDevices(Context context, SearchListener searchListener) {
        deviceManager.searchDevices(context, searchListener);
    }

    public void searchDevices(Context context, boolean enableLogging, SearchListener searchListener) {
        deviceManager.searchDevices(context, enableLogging, searchListener);
    }

    /**
     * The boxed arguments are passed to the manager exactly as given.
     */
    public void searchDevices(Context context, Boolean enableLogging, Long timeout, Short minRSSISignalStrength, Short maxRSSISignalStrength, List<CommunicationType> communicationTypeList, SearchListener searchListener) {
        deviceManager.searchDevices(context, enableLogging, timeout, minRSSISignalStrength, maxRSSISignalStrength, communicationTypeList, searchListener);
    }

    public void cancelSearch() {
        deviceManager.cancelSearch();
    }

    public ConfigurationManager getConfigurationManager() {
        return deviceManager.getConfigurationManager();
    }

    public void initialize(Context context, DeviceStatusHandler deviceStatusHandler) {
        deviceManager.initialize(context, deviceStatusHandler);
    }

    /**
     * Returns the manager's boolean result unchanged.
     */
    public boolean initialize(Context context, Boolean supportDotNetPlat, DeviceStatusHandler deviceStatusHandler, LedPairingCallback pairingCallback) {
        return deviceManager.initialize(context, supportDotNetPlat, deviceStatusHandler, pairingCallback);
    }

    /**
     * Connects with an IP address and port; an IOException from the manager reaches the caller.
     */
    public boolean initialize(Context context, Boolean supportDotNetPlat, int port, String ipAddress, DeviceStatusHandler deviceStatusHandler, LedPairingCallback pairingCallback) throws IOException {
        return deviceManager.initialize(context, supportDotNetPlat, port, ipAddress, deviceStatusHandler, pairingCallback);
    }

    public void release(){
        deviceManager.release();
    }

    public void release(ReleaseHandler releaseHandler){
        deviceManager.release(releaseHandler);
    }

    /**
     * Used to send commands to reader through RUA
     * @param paraValues - parameters map containing at least a RUA COMMAND definition from com.valnetia.roamreaderunifiedapi.constants.Parameter
     * @param deviceResponseHandler - used to  handle response from a device
     */
    public void sendCommand(Map<Parameter, Object> paraValues, DeviceResponseHandler deviceResponseHandler) {

        // Only logging is skipped for a null map; the map is still passed on to the transaction
        // manager. The count is the whole map size, so a map holding Command plus two settings
        // logs "with 3 parameters".
        if(paraValues!=null){
            String methodName = paraValues.get(Parameter.Command).toString();

            _logger.debug(String.format("sendCommand: Sending %s"  +
                    " with %d parameters", methodName,paraValues.size()));
        }

        // The transaction manager is looked up on every call rather than cached.
        deviceManager.getTransactionManager().sendCommand(paraValues, deviceResponseHandler);
    }

    /**
     * Cancel Last pending Command
     */
    public void cancelLastCommand(){
        // Goes through the same per-call transaction manager as sendCommand.
        deviceManager.getTransactionManager().cancelLastCommand();
    }


    /**
     * Starts the firmware update process.
     *
     * @param filePath - path of the firmware file.
     * @param callBack - used to handle response from a device
     */
    public void updateFirmware(String filePath, DeviceResponseHandler callBack) {
        deviceManager.updateFirmware(filePath, callBack);
    }


    public void enableFirmwareUpdate(DeviceResponseHandler callBack){
        // Maps to the manager's enableFirmwareUpdateMode; the outcome is delivered to the handler.
        deviceManager.enableFirmwareUpdateMode(callBack);
    }


    /**
     * Check the device Initialization is done Successful or not.
     *
     * @return <code>true</code> if Initialization is done, otherwise <code>false</code>.
     */
    public boolean isDeviceReady() {
        // Reports the manager's isReady state directly; this wrapper keeps no readiness flag of
        // its own.
        return deviceManager.isReady();
    }

    public void getBatteryStatus(DeviceResponseHandler deviceResponseHandler){
        // The battery state goes to the handler rather than being returned.
        deviceManager.getBatteryStatus(deviceResponseHandler);
    }
}
