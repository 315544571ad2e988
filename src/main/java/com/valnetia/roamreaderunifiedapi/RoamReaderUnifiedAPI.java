package com.valnetia.roamreaderunifiedapi;

import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.landi.emvreaders.MOBY5500DeviceManager;
import com.valnetia.roamreaderunifiedapi.landi.emvreaders.MOBY9500DeviceManager;
import com.valnetia.roamreaderunifiedapi.landi.emvreaders.RP450cDeviceManager;

import java.util.Arrays;
import java.util.List;

/**
 * Entry of the reader API: hands out the device manager of a reader type and holds the
 * library-wide settings.
 */
public final class RoamReaderUnifiedAPI {

    private static final String API_VERSION = "1.0";

    private static volatile boolean postResponseOnUIThread = true;
    private static volatile boolean debugLogging;

    private RoamReaderUnifiedAPI() {
    }

    /** The manager of the given reader type, or null when the type has none. */
    public static DeviceManager getDeviceManager(DeviceType deviceType) {
        switch (deviceType) {
            case MOBY5500:
                return MOBY5500DeviceManager.getInstance();
            case MOBY9500:
                return MOBY9500DeviceManager.getInstance();
            case RP450c:
                return RP450cDeviceManager.getInstance();
            default:
                return null;
        }
    }

    public static List<DeviceType> getSupportedDevices() {
        return Arrays.asList(DeviceType.MOBY5500, DeviceType.MOBY9500, DeviceType.RP450c);
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    public static void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public static boolean isDebugLoggingEnabled() {
        return debugLogging;
    }

    /** Whether responses are handed to the handlers on the main thread. */
    public static boolean postResponseOnUIThread() {
        return postResponseOnUIThread;
    }

    public static void setPostResponseOnUIThread(boolean onUIThread) {
        postResponseOnUIThread = onUIThread;
    }
}
