/*
 * Receives over-the-air update callbacks from BBDeviceOTAController and hands four of them to a
 * BBPosConfiguration. Those four are progress, remote firmware update result, set-target-version
 * result and remote config update result. The local update, debug log, key injection and
 * target-version query callbacks have empty bodies, so their events are dropped.
 */
package com.tordero.triposmobilesdk;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.util.Hashtable;
import java.util.List;

class BBPosDeviceOTAListener implements BBDeviceOTAController.BBDeviceOTAControllerListener {
    /**
     * The only collaborator, set in the constructor; every forwarding callback dereferences it.
     */
    private BBPosConfiguration bbPosConfiguration;

    BBPosDeviceOTAListener(BBPosConfiguration bbPosConfiguration){
        this.bbPosConfiguration = bbPosConfiguration;
    }

    @Override
    public void onReturnOTAProgress(double v) {
        // Forwards progress as the raw double supplied by the controller.
        bbPosConfiguration.handleReturnOTAProgress(v);
    }

    @Override
    public void onReturnRemoteFirmwareUpdateResult(BBDeviceOTAController.OTAResult otaResult, String errorMessage) {
        // The result enum and error message are passed through together so the configuration can
        // report failures.
        bbPosConfiguration.handleReturnRemoteFirmwareUpdateResult(otaResult, errorMessage);
    }

    @Override
    public void onReturnSetTargetVersionResult(BBDeviceOTAController.OTAResult otaResult, String errorMessage) {
        bbPosConfiguration.handleReturnSetTargetVersionResult(otaResult, errorMessage);
    }

    @Override
    public void onReturnRemoteConfigUpdateResult(BBDeviceOTAController.OTAResult otaResult, String errorMessage) {
        bbPosConfiguration.handleReturnRemoteConfigUpdateResult(otaResult, errorMessage);
    }

    @Override
    public void onReturnLocalFirmwareUpdateResult(BBDeviceOTAController.OTAResult otaResult, String s) {
    }

    @Override
    public void onReturnLocalConfigUpdateResult(BBDeviceOTAController.OTAResult otaResult, String s) {
    }

    @Override
    public void onReturnOTADebugLog(Hashtable<String, Object> hashtable) {
    }

    @Override
    public void onReturnRemoteKeyInjectionResult(BBDeviceOTAController.OTAResult otaResult, String s) {
    }

    @Override
    public void onReturnTargetVersionListResult(BBDeviceOTAController.OTAResult otaResult, List<Hashtable<String, String>> list, String s) {
    }

    @Override
    public void onReturnTargetVersionResult(BBDeviceOTAController.OTAResult otaResult, Hashtable<String, String> hashtable) {
    }
}
