// Stand-in for the BBPOS over-the-air update controller (com.bbpos.bbdevice.ota), which no registry
// serves. Only the members the payment SDK calls. There is no update server: a remote update
// installs the target version set before on the stand-in reader (BBDeviceController.DEVICE_INFO);
// after a firmware update the reader restarts, which drops its Bluetooth connection.
package com.bbpos.bbdevice.ota;

import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;
import java.util.List;

/**
 * Remote updates in this stub only copy a target version, set earlier through
 * setTargetVersionWithData, into BBDeviceController.DEVICE_INFO while reporting progress in steps
 * of 25 percent. The server URL is only checked for null and is never contacted, and
 * NoInternetConnectionException is never thrown, unlike the real controller, which fetches updates
 * from the OTA server.
 */
public class BBDeviceOTAController {

    private static BBDeviceOTAController instance;
    private final BBDeviceOTAControllerListener listener;
    private final Hashtable<String, String> targetVersions = new Hashtable<>();
    private String serverURL;
    private BBDeviceController controller;

    private BBDeviceOTAController(BBDeviceOTAControllerListener listener) {
        this.listener = listener;
    }

    /** The listener given last receives the events. */
    public static synchronized BBDeviceOTAController getInstance(Context context, BBDeviceOTAControllerListener listener) {
        instance = new BBDeviceOTAController(listener);
        return instance;
    }

    public void setOTAServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setBBDeviceController(BBDeviceController controller) throws BBDeviceControllerNotSupportOTAException {
        this.controller = controller;
    }

    public void setTargetVersionWithData(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException {
        check();
        if (params.get("listType") == TargetVersionType.FIRMWARE) {
            targetVersions.put("firmwareVersion", String.valueOf(params.get("firmwareVersion")));
        } else {
            targetVersions.put("terminalSettingVersion", String.valueOf(params.get("terminalSettingVersion")));
        }
        listener.onReturnSetTargetVersionResult(OTAResult.SUCCESS, "");
    }

    public void startRemoteConfigUpdate(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException {
        check();
        String message = install("terminalSettingVersion");
        listener.onReturnRemoteConfigUpdateResult(message.isEmpty() ? OTAResult.SUCCESS : OTAResult.FAILED, message);
    }

    public void startRemoteFirmwareUpdate(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException {
        check();
        String message = install("firmwareVersion");
        listener.onReturnRemoteFirmwareUpdateResult(message.isEmpty() ? OTAResult.SUCCESS : OTAResult.FAILED, message);
        if (message.isEmpty()) controller.disconnectBT();
    }

    private void check() throws BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException {
        if (serverURL == null) throw new OTAServerURLNotSetException("OTA server URL not set");
        if (controller == null) throw new BBDeviceControllerNotSetException("BBDeviceController not set");
        if (!controller.isConnected()) throw new BBDeviceNotConnectedException("Device not connected");
    }

    /** Returns an empty message on success. */
    private String install(String key) {
        String version = targetVersions.remove(key);
        if (version == null) return "No target version set";
        for (int percent = 0; percent <= 100; percent += 25) listener.onReturnOTAProgress(percent);
        BBDeviceController.DEVICE_INFO.put(key, version);
        return "";
    }

    public interface BBDeviceOTAControllerListener {
        void onReturnOTAProgress(double percentage);
        void onReturnRemoteFirmwareUpdateResult(OTAResult result, String message);
        void onReturnSetTargetVersionResult(OTAResult result, String message);
        void onReturnRemoteConfigUpdateResult(OTAResult result, String message);
        void onReturnLocalFirmwareUpdateResult(OTAResult result, String message);
        void onReturnLocalConfigUpdateResult(OTAResult result, String message);
        void onReturnOTADebugLog(Hashtable<String, Object> data);
        void onReturnRemoteKeyInjectionResult(OTAResult result, String message);
        void onReturnTargetVersionListResult(OTAResult result, List<Hashtable<String, String>> list, String message);
        void onReturnTargetVersionResult(OTAResult result, Hashtable<String, String> data);
    }

    public enum OTAResult { SUCCESS, FAILED }
    public enum TargetVersionType { FIRMWARE, CONFIG }
}
