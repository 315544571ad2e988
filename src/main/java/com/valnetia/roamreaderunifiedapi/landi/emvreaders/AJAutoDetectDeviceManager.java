/*
 * Detects which audio-jack reader is attached by trying the preferred device types one at a time
 * whenever a headset plug broadcast arrives. Each try gets a device manager from
 * RoamReaderUnifiedAPI and initializes it with DeviceStatusRelay, which decides what reaches the
 * app's statusHandler. Landi readers are confirmed by reading their version and matching the
 * hardware type. Any error releases the current manager and moves typeIndex to the next type, and
 * running past the list stops detection. A disconnect after a confirmed connection moves that type
 * to the front so it is tried first next time.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnetia.roamreaderunifiedapi.AutoDetectDeviceManager;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AJAutoDetectDeviceManager extends AutoDetectDeviceManager {
    private static final String TAG = AJAutoDetectDeviceManager.class.getSimpleName();

    private final List<DeviceType> hardwareSupportedTypes;
    private DeviceStatusRelay statusRelay;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private boolean audioJackListening;
    private boolean connected;
    private Context context;
    private int typeIndex;
    private CalibrationParameters calibrationParameters;

    public AJAutoDetectDeviceManager(List<DeviceType> hardwareSupportedTypes) {
        super(hardwareSupportedTypes);
        // The constructor argument goes only to the superclass; this field is always these four
        // types, and it limits which preferred types are accepted.
        this.hardwareSupportedTypes = Arrays.asList(DeviceType.G4x, DeviceType.RP450c, DeviceType.RP750x, DeviceType.RP350x);
        statusRelay = new DeviceStatusRelay();
        headsetPlugReceiver = new HeadsetPlugReceiver();
    }

    @Override
    public boolean isCommunicationTypeSupportedByPreferredDevices() {
        // Returns false as soon as one preferred type is outside the four audio-jack types; an
        // empty preferred list returns true.
        for (DeviceType deviceType : preferredDeviceTypes) {
            if (!hardwareSupportedTypes.contains(deviceType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean initialize(Context applicationContext, DeviceStatusHandler deviceStatusHandler) {
        // Unregisters the earlier receiver before registering again, so repeated initialize calls
        // do not stack registrations.
        if (this.context != null && audioJackListening) {
            unregisterAudioJackListener(this.context, headsetPlugReceiver);
        }
        // The application context is kept because the receiver is registered against it here and
        // unregistered against it on release, and each tried manager is initialized with it.
        this.context = applicationContext.getApplicationContext();
        registerAudioJackListener(this.context, headsetPlugReceiver);
        audioJackListening = true;
        return super.initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, Boolean ignore, int ignore2, String ignore3, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) throws IOException {
        // LED pairing does not apply to this connection type, so the callback is told at once and
        // the other arguments are ignored.
        ledPairingCallback.notSupported();
        return initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, boolean ignore, int ignore2, String ignore3, DeviceStatusHandler deviceStatusHandler) throws IOException {
        return initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, Boolean ignore, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) {
        ledPairingCallback.notSupported();
        return initialize(applicationContext, ignore.booleanValue(), deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, boolean ignore, int ignore2, DeviceStatusHandler deviceStatusHandler) {
        return initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, boolean ignore, DeviceStatusHandler deviceStatusHandler) {
        return initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context applicationContext, DeviceStatusHandler deviceStatusHandler, CalibrationParameters calibrationParameters) {
        // Only this overload sets calibration parameters; they are then handed to every device
        // manager tried until release clears them.
        this.calibrationParameters = calibrationParameters;
        return initialize(applicationContext, deviceStatusHandler);
    }

    @Override
    public void getAlreadyPairedDevices(Context ignore, String ig2, DeviceResponseHandler deviceResponseHandler) {
        // Audio-jack readers have no paired-device list, so the handler gets a not-supported error
        // for alreadyPairedDevices.
        sendCommandNotSupportedError(Command.alreadyPairedDevices, deviceResponseHandler);
    }

    @Override
    public boolean release() {
        calibrationParameters = null;
        unregisterAudioJackListener(this.context, headsetPlugReceiver);
        return super.release();
    }

    @Override
    public void release(ReleaseHandler releaseHandler) {
        calibrationParameters = null;
        unregisterAudioJackListener(this.context, headsetPlugReceiver);
        super.release(releaseHandler);
    }

    /**
     * Does nothing when no manager is current. Otherwise the next type is tried only from the
     * release handler, so the old manager finishes releasing before the next one is initialized.
     */
    private void releaseAndReinitialize() {
        if (currentDeviceManager != null) {
            ReleaseHandler releaseHandler = new ReleaseHandler() {
                @Override
                public void done() {
                    currentDeviceManager = null;
                    connected = false;
                    tryPreferredDeviceType();
                }
            };

            currentDeviceManager.release(releaseHandler);
        }
    }

    private void tryPreferredDeviceType() {
        // Example: with three preferred types, an error on the third raises typeIndex to 3, so
        // detection stops here instead of reading past the list.
        if (typeIndex >= preferredDeviceTypes.size()) {
            LogUtils.writeInfo(TAG, "End of the preferred device types list, stop detection");
            postOnDetectionStopped();
            return;
        }

        LogUtils.writeInfo(TAG, "initialize(" + typeIndex + ")");

        // If this returns null nothing is initialized and no status event follows, so detection
        // stays at this index until the next plug event.
        currentDeviceManager = RoamReaderUnifiedAPI.getDeviceManager(preferredDeviceTypes.get(typeIndex));
        if (currentDeviceManager != null) {
            LogUtils.writeInfo(TAG, "DM.init: " + currentDeviceManager.getType().getDisplayName());
            if (calibrationParameters != null)
                currentDeviceManager.initialize(context, statusRelay, calibrationParameters);
            else
                currentDeviceManager.initialize(context, statusRelay);
        }
    }

    /**
     * Stands between each tried device manager and the app's statusHandler, deciding whether to
     * report a connection, pass on a disconnect or move on to the next type.
     */
    private final class DeviceStatusRelay implements DeviceStatusHandler {

        @Override
        public void onConnected() {
            LogUtils.writeInfo(TAG, "onConnected() " + describeCurrentDevice());

            // A Landi reader counts as connected only after its version is read and checked; any
            // other manager is treated as connected at once.
            if (currentDeviceManager instanceof LandiReader) {
                currentDeviceManager.getConfigurationManager().readVersion(new VersionResponseHandler());
            } else {
                notifyReallyConnected();
            }
        }

        @Override
        public void onDisconnected() {
            LogUtils.writeInfo(TAG, "onDisconnected() " + describeCurrentDevice());
            // Only a disconnect after a confirmed connection reaches the app; disconnects while
            // probing are ignored and leave the list order unchanged.
            if (connected) {
                connected = false;
                if (statusHandler != null) {
                    statusHandler.onDisconnected();
                }

                // move the last connected type to the front of the list
                preferredDeviceTypes.add(0, preferredDeviceTypes.remove(typeIndex));
                // Example: [G4x, RP450c, RP750x] with typeIndex 2 becomes [RP750x, G4x, RP450c]
                // with typeIndex 0, so the next plug event tries RP750x first.
                typeIndex = 0;
            }
        }

        @Override
        public void onError(String errorMessage) {
            LogUtils.write(TAG, "onError() " + describeCurrentDevice());
            // Every error, including the version checks below, advances to the next preferred type
            // after the current manager is released.
            typeIndex++;
            releaseAndReinitialize();
        }

        private void notifyReallyConnected() {
            LogUtils.write(TAG, "onReallyConnected() " + describeCurrentDevice());
            if (currentDeviceManager != null) { // may already have been released
                connected = true;
                if (statusHandler != null) {
                    // connected is set even without an app handler, but detection is marked
                    // finished and reported only when a handler exists.
                    isDetectionInProgress = false;
                    statusHandler.onConnected();
                }
            }
        }

        private String describeCurrentDevice() {
            return currentDeviceManager == null ? "null" : currentDeviceManager.getType().getDisplayName();
        }

        private final class VersionResponseHandler implements DeviceResponseHandler {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                // An error response is treated like a connection error, so the next preferred
                // type is tried.
                if (ResponseCode.Error != map.get(Parameter.ResponseCode)) {
                    // A missing ReaderVersionInfo entry and a hardware type that does not match
                    // both count as errors, just as an error response code does.
                    ReaderVersionInfo versionInfo = (ReaderVersionInfo) map.get(Parameter.ReaderVersionInfo);
                    if (versionInfo != null) {
                        DeviceType detectedType = currentDeviceManager.getType();
                        if (detectedType.matchesHardwareType(versionInfo.getHardwareType()))
                            notifyReallyConnected();
                        else {
                            // With no app handler set, a mismatch neither connects nor advances,
                            // so nothing further happens for this reader.
                            if (statusHandler != null)
                                DeviceStatusRelay.this.onError("Hardware Type Mismatch");
                        }
                    } else {
                        DeviceStatusRelay.this.onError("ReadVersionInfo tag not in response");
                    }
                } else {
                    DeviceStatusRelay.this.onError("Read version returned an error");
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String progressString) {
            }
        }
    }

    /**
     * Drives detection from headset plug broadcasts; other actions, and any state other than 0 or
     * 1, including the default of -1 when the extra is absent, are ignored.
     */
    private final class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        LogUtils.write(TAG, "Headset is unplugged");
                        postOnDetectionStopped();
                        break;
                    case 1:
                        LogUtils.write(TAG, "Headset is plugged");
                        postOnDetectionStarted();
                        // A plug event after the list was exhausted restarts from the first type;
                        // otherwise probing resumes at the current index.
                        if (typeIndex >= preferredDeviceTypes.size()) {
                            typeIndex = 0;
                        }
                        tryPreferredDeviceType();
                        break;
                }
            }
        }
    }
}
