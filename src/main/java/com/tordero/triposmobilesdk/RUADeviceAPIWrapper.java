/*
 * Wraps the static RoamReaderUnifiedAPI entry points so callers obtain a device manager and
 * control debug logging through an instance. Constructing it turns debug logging on, stops
 * responses being posted to the UI thread, and logs the API version.
 */
package com.tordero.triposmobilesdk;

import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.List;

import org.apache.logging.log4j.Logger;

public class RUADeviceAPIWrapper {
    private static final String TAG = "RUADeviceAPIWrapper";

    private static Logger _logger = Log4jHelper.getLogger(RUADeviceAPIWrapper.class.getSimpleName());


    public RUADeviceAPIWrapper(){
        RoamReaderUnifiedAPI.enableDebugLogging(true);
        // Response callbacks are not posted to the UI thread, so handlers must not assume they run
        // on the Android main thread.
        RoamReaderUnifiedAPI.setPostResponseOnUIThread(false);
        _logger.debug("RUA API Version : " + RoamReaderUnifiedAPI.getApiVersion());
    }

    DeviceManager getDeviceManager() {
        // Always asks for the MOBY5500 device manager, whatever getSupportedDevices lists.
        return RoamReaderUnifiedAPI.getDeviceManager(DeviceType.MOBY5500);
    }

    void setDebugLogs(boolean debugEnabled){
        // Changes the library-wide setting, overriding the true set by the constructor.
        RoamReaderUnifiedAPI.enableDebugLogging(debugEnabled);
    }

    List<DeviceType> getSupportedDevices(){
        return RoamReaderUnifiedAPI.getSupportedDevices();
    }
}
