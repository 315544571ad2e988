/*
 * Keeps the adapter, an initialized flag and the activated Device as shared state for a reader
 * family. The connection, command, firmware, calibration and RKI work is left to subclasses. The
 * adapter-backed queries tolerate a missing adapter: setContext does nothing, isConnected is false
 * and getActiveCommunicationType is CommunicationType.UNKNOWN. setCommunicationAdapter must run
 * before these queries reflect any adapter state.
 */
package com.valnetia.roamreaderunifiedapi.communicationmanager;

import android.content.Context;

import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;

/**
 * Holds the adapter of a reader family and the device the user activated; initialized once an
 * adapter is set, until release.
 */
public abstract class BaseCommunicationManager {
    /**
     * Null until setCommunicationAdapter runs; the methods below check for that instead of
     * throwing.
     */
    private CommunicationAdapterInterface communicationAdapter;
    /**
     * Follows the adapter through setCommunicationAdapter, but setInitialized can change it
     * independently. It can therefore be true without an adapter or false with one.
     */
    private boolean initialized;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Device activatedDevice;

    public CommunicationAdapterInterface getCommunicationAdapter() {
        return communicationAdapter;
    }

    public void setCommunicationAdapter(CommunicationAdapterInterface communicationAdapter) {
        this.communicationAdapter = communicationAdapter;
        // Setting null clears initialized, and setting any adapter sets it, whatever the adapter's
        // connection state.
        this.initialized = communicationAdapter != null;
    }

    public void setContext(Context context) {
        // Without an adapter the context is dropped, not kept for a later adapter.
        if (communicationAdapter != null) {
            communicationAdapter.setContext(context);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isConnected() {
        // The adapter is consulted only when present, so a fresh manager reports false.
        return communicationAdapter != null && communicationAdapter.isConnected();
    }

    public CommunicationType getActiveCommunicationType() {
        // Without an adapter this yields UNKNOWN rather than null.
        return communicationAdapter != null ? communicationAdapter.getActiveCommunicationType() : CommunicationType.UNKNOWN;
    }

    public Device getActivatedDevice() {
        return activatedDevice;
    }

    public void setActivatedDevice(Device activatedDevice) {
        this.activatedDevice = activatedDevice;
    }

    /**
     * Unlike the adapter's open, this takes a ConnectionBehavior, whose connect receives the
     * adapter, the info and the callback.
     */
    public abstract void open(DeviceConnectionInfo connectionInfo, ConnectionBehavior connectionBehavior, ConnectionCallback callback);

    public abstract void close(String message, ConnectionCallback callback);

    public abstract void execute(Command command, String commandData, int timeout, CommandCallback callback);

    /**
     * Takes a path and retries, but no DeviceConnectionInfo, which the adapter's updateFirmware
     * requires.
     */
    public abstract void updateFirmware(String filePath, Integer retries, CommandCallback commandCallback, ConnectionCallback connectionCallback);

    public abstract void cancelFirmwareUpdate();

    public abstract void startCalibration(CalibrationListener listener);

    public abstract void stopCalibration();

    public abstract boolean cancelExecute();

    public abstract void release();

    public abstract String getApiVersion();

    /**
     * Like updateFirmware, this omits the DeviceConnectionInfo that the adapter's triggerRki
     * takes.
     */
    public abstract void triggerRki(String rkiData, CommandCallback callback);

    public abstract void cancelOpen();

    public abstract DeviceStatus getDeviceStatus();
}
