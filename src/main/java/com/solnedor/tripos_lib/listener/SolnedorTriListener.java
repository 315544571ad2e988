/*
 * Callbacks a caller implements to follow the gRPC link going up or down, card device connection
 * and disconnection, the sale result as both a raw string and a parsed entity, card prompts and
 * swipes, low battery, and OTA update start, progress and finish.
 */
package com.solnedor.tripos_lib.listener;

import com.solnedor.tripos_lib.entity.TriOrderPayEntity;

import java.util.Hashtable;

public interface SolnedorTriListener {
    void GrpcConnected();
    void GrpcDisconnect();
    void DeviceConnected(String name, String address, String deviceSn);
    void DeviceConnectedError(String error);
    void DeviceDisconnected(String name);
    void SaleRequestCompleted(String triOrderPayString, TriOrderPayEntity triOrderPayEntity);
    void SaleRequestError(String error);
    void onBatteryLow();
    void onPromptUserForCard();
    void CardSwipeCompleted();
    void OTAUpdateStart(String name, Hashtable message);
    void OTAUpdateProgress(String name, double progress, Hashtable message);
    void OTAUpdateFinished(String name, Hashtable message);
}
