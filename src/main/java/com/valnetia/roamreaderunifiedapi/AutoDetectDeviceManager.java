/*
 * Stands in as a DeviceManager before the reader model is known. The protected helpers let
 * subclass code mark detection start and stop, and install a delegate with updateDeviceManager,
 * which looks up that type's manager in RoamReaderUnifiedAPI and activates the found Device on it.
 * Once a delegate exists, the command, control and status calls go to currentDeviceManager. Before
 * that, they return null, false, an empty list or DeviceType.UNKNOWN, do nothing, or answer the
 * handler with a CommandNotSupported error. The status handler is only stored here, and release
 * clears the handler, the detection flag and the delegate.
 */
package com.valnetia.roamreaderunifiedapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds out which reader model is attached (trying the preferred types) and then passes the
 * calls on to that model's device manager.
 */
public abstract class AutoDetectDeviceManager extends BaseDeviceManager {
    private static final String TAG = "AutoDetectDeviceManager";

    /**
     * Copied in the constructor, so later changes to the caller's list do not reach it. A null
     * argument becomes an empty list, so this is never null.
     */
    protected final List<DeviceType> preferredDeviceTypes;
    /**
     * The manager for the detected type. It is null before detection, after release, or when
     * RoamReaderUnifiedAPI had no manager for that type, and every forwarding method checks it
     * first.
     */
    protected DeviceManager currentDeviceManager;
    /**
     * Set by initialize and registerDeviceStatusHandler and cleared by release. Nothing in this
     * class invokes it.
     */
    protected DeviceStatusHandler statusHandler;
    /**
     * True between postOnDetectionStarted and postOnDetectionStopped. Both release methods also
     * reset it to false.
     */
    protected boolean isDetectionInProgress;

    protected AutoDetectDeviceManager(List<DeviceType> preferredDeviceTypes) {
        this.preferredDeviceTypes = preferredDeviceTypes != null ? new ArrayList<>(preferredDeviceTypes) : new ArrayList<>();
    }

    public abstract boolean isCommunicationTypeSupportedByPreferredDevices();

    protected void postOnDetectionStarted() {
        LogUtils.write(TAG, "detection started");
        isDetectionInProgress = true;
    }

    protected void postOnDetectionStopped() {
        LogUtils.write(TAG, "detection stopped");
        isDetectionInProgress = false;
    }

    /**
     * Replaces any earlier delegate without releasing it. If getDeviceManager returns null for the
     * type, currentDeviceManager becomes null and activateDevice is skipped, so the manager falls
     * back to its not-supported answers. The Boolean result of activateDevice is ignored.
     */
    protected void updateDeviceManager(Device device, DeviceType deviceType) {
        currentDeviceManager = RoamReaderUnifiedAPI.getDeviceManager(deviceType);
        if (currentDeviceManager != null) {
            currentDeviceManager.getConfigurationManager().activateDevice(device);
        }
    }

    /**
     * Listens for Intent.ACTION_HEADSET_PLUG broadcasts, which Android sends when something is
     * plugged into or removed from the audio jack. Pair each call with unregisterAudioJackListener
     * using the same receiver object.
     */
    protected void registerAudioJackListener(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    protected void unregisterAudioJackListener(Context context, BroadcastReceiver receiver) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch logs that error, so unregistering twice does not reach the caller.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
    }

    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler) {
        // Only stores the handler and reports success. The Context is unused and no detection or
        // connection starts here.
        this.statusHandler = deviceStatusHandler;
        return true;
    }

    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, DeviceStatusHandler deviceStatusHandler) {
        // These overloads drop their Bluetooth, LED, calibration and address arguments, and each
        // one ends in the two-argument initialize.
        return initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, DeviceStatusHandler deviceStatusHandler) {
        return initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, String macAddress, DeviceStatusHandler deviceStatusHandler) throws IOException {
        return initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler, CalibrationParameters calibrationParameters) {
        return initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean iLEDLevel, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) {
        // The LED pairing callback is told at once that the feature is not supported, before the
        // handler is stored. The callback must not be null, or this line throws
        // NullPointerException.
        ledPairingCallback.notSupported();
        return initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean iLEDLevel, int ledCounts, String lccMode, DeviceStatusHandler handler, LedPairingCallback callback) throws IOException {
        callback.notSupported();
        return initialize(context, handler);
    }

    @Override
    public boolean release() {
        // Order: drop the handler and flag, release and forget the delegate, then let
        // BaseDeviceManager release its own communication manager. The result is the one from
        // BaseDeviceManager.release, which is true.
        statusHandler = null;
        isDetectionInProgress = false;
        if (currentDeviceManager != null) {
            currentDeviceManager.release();
            currentDeviceManager = null;
        }
        return super.release();
    }

    @Override
    public void release(ReleaseHandler releaseHandler) {
        statusHandler = null;
        isDetectionInProgress = false;
        if (currentDeviceManager != null) {
            DeviceManager manager = currentDeviceManager;
            // The field is cleared before the delegate is released, so any call made during that
            // release sees no delegate. The handler goes to the delegate when one exists, and to
            // BaseDeviceManager only when none does, so it is passed on once. super.release is not
            // reached in the delegate branch.
            currentDeviceManager = null;
            manager.release(releaseHandler);
        } else {
            super.release(releaseHandler);
        }
    }

    @Override
    public ConfigurationManager getConfigurationManager() {
        // Null until a delegate exists, so callers must check for null before issuing
        // configuration commands. The same holds for getTransactionManager.
        return currentDeviceManager != null ? currentDeviceManager.getConfigurationManager() : null;
    }

    @Override
    public TransactionManager getTransactionManager() {
        return currentDeviceManager != null ? currentDeviceManager.getTransactionManager() : null;
    }

    @Override
    public List<Device> getAvailableDevices() {
        // Without a delegate this returns a new empty list rather than null.
        return currentDeviceManager != null ? currentDeviceManager.getAvailableDevices() : new ArrayList<>();
    }

    @Override
    public void cancelSearch() {
        // Like the other forwarding calls that take no handler, this is silently ignored when
        // there is no delegate.
        if (currentDeviceManager != null) {
            currentDeviceManager.cancelSearch();
        }
    }

    @Override
    public void confirmPairing(Boolean value) {
        if (currentDeviceManager != null) {
            currentDeviceManager.confirmPairing(value);
        }
    }

    @Override
    public boolean isReady() {
        // False both before detection and while the delegate reports it is not ready.
        return currentDeviceManager != null && currentDeviceManager.isReady();
    }

    @Override
    public void registerDeviceStatusHandler(DeviceStatusHandler deviceStatusHandler) {
        // Replaces the stored handler but does not pass it on to the delegate.
        this.statusHandler = deviceStatusHandler;
    }

    @Override
    public void startCalibration(Context context, CalibrationListener calibrationListener) {
        if (currentDeviceManager != null) {
            currentDeviceManager.startCalibration(context, calibrationListener);
        }
    }

    @Override
    public void stopCalibration(Context context) {
        if (currentDeviceManager != null) {
            currentDeviceManager.stopCalibration(context);
        }
    }

    @Override
    public void stopInitialization() {
        if (currentDeviceManager != null) {
            currentDeviceManager.stopInitialization();
        }
    }

    @Override
    public void getBatteryStatus(DeviceResponseHandler deviceResponseHandler) {
        if (currentDeviceManager != null) {
            currentDeviceManager.getBatteryStatus(deviceResponseHandler);
        } else {
            // Because there is a handler to answer, a missing delegate yields a
            // CommandNotSupported error for Command.BatteryInfo rather than silence. It follows
            // the UI-thread rule of BaseDeviceManager and is dropped for a null handler.
            sendCommandNotSupportedError(Command.BatteryInfo, deviceResponseHandler);
        }
    }

    @Override
    public void enableFirmwareUpdateMode(DeviceResponseHandler deviceResponseHandler) {
        if (currentDeviceManager != null) {
            currentDeviceManager.enableFirmwareUpdateMode(deviceResponseHandler);
        } else {
            sendCommandNotSupportedError(Command.EnableFirmwareUpdateMode, deviceResponseHandler);
        }
    }

    @Override
    public void updateFirmware(String filePath, Integer numberOfPagesToSendBeforeWaitingForAnAckFromTheDevice, DeviceResponseHandler handler) {
        if (currentDeviceManager != null) {
            currentDeviceManager.updateFirmware(filePath, numberOfPagesToSendBeforeWaitingForAnAckFromTheDevice, handler);
        } else {
            // Both updateFirmware overloads report Command.UpdateFirmware when there is no
            // delegate, whatever page count was requested.
            sendCommandNotSupportedError(Command.UpdateFirmware, handler);
        }
    }

    @Override
    public void updateFirmware(String filePath, DeviceResponseHandler handler) {
        if (currentDeviceManager != null) {
            currentDeviceManager.updateFirmware(filePath, handler);
        } else {
            sendCommandNotSupportedError(Command.UpdateFirmware, handler);
        }
    }

    @Override
    public void cancelFirmwareUpdate() {
        if (currentDeviceManager != null) {
            currentDeviceManager.cancelFirmwareUpdate();
        }
    }

    @Override
    public DeviceType getType() {
        // DeviceType.UNKNOWN marks "nothing detected yet" rather than null.
        return currentDeviceManager != null ? currentDeviceManager.getType() : DeviceType.UNKNOWN;
    }

    @Override
    public DisplayControl getDisplayControl() {
        // Null without a delegate, as is getKeypadControl.
        return currentDeviceManager != null ? currentDeviceManager.getDisplayControl() : null;
    }

    @Override
    public KeyPadControl getKeypadControl() {
        return currentDeviceManager != null ? currentDeviceManager.getKeypadControl() : null;
    }
}
