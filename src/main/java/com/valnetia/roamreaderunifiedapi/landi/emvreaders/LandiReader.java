/*
 * Drives one family of EMV card readers. Each public configuration or transaction call builds a
 * raw command string through LandiCommandHelper, wraps it in a RuaCommand with the current timeout
 * and runs it on the inherited communicationManager. A per-command ResponseHandlerCommandCallback
 * then turns the reply into a Parameter map for the caller's DeviceResponseHandler. Some replies
 * chain more commands before the caller hears back: AID lists go out in batches, device logs and
 * JSON provisioning are paged, and card data lacking a KSN triggers an EncryptedDataStatus request
 * whose result is merged and cached for the transaction. LandiConnectionCallback reports open and
 * close to the status handlers, and reader version and capabilities are cached until release or
 * the next status post.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.valnetia.roamreaderunifiedapi.BaseDeviceManager;
import com.valnetia.roamreaderunifiedapi.ConfigurationManager;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.TransactionManager;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.TurnOnDeviceCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.RuaCommand;
import com.valnetia.roamreaderunifiedapi.constants.APDUResponseType;
import com.valnetia.roamreaderunifiedapi.constants.ApplicationSelectionOption;
import com.valnetia.roamreaderunifiedapi.constants.CardType;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.E2EEMode;
import com.valnetia.roamreaderunifiedapi.constants.E2EEParameter;
import com.valnetia.roamreaderunifiedapi.constants.EMVFormat;
import com.valnetia.roamreaderunifiedapi.constants.EncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.EndPanEncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareChecksumType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareComponentType;
import com.valnetia.roamreaderunifiedapi.constants.KeyUsage;
import com.valnetia.roamreaderunifiedapi.constants.LEDMode;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.MSRFormat;
import com.valnetia.roamreaderunifiedapi.constants.MacAlgorithm;
import com.valnetia.roamreaderunifiedapi.constants.PaddingType;
import com.valnetia.roamreaderunifiedapi.constants.PairingBluetoothMode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.PaymentInterface;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.constants.ResponseType;
import com.valnetia.roamreaderunifiedapi.constants.ScreenIndex;
import com.valnetia.roamreaderunifiedapi.constants.SmartCardType;
import com.valnetia.roamreaderunifiedapi.constants.VasMode;
import com.valnetia.roamreaderunifiedapi.constants.VasResponseCode;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.BaseTrackData;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.data.EncryptedDataStatusResponse;
import com.valnetia.roamreaderunifiedapi.data.PublicKey;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfoExt;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationAdapter;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.AJConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.HexUtils;
import com.valnetia.roamreaderunifiedapi.utils.LandiCommandHelper;
import com.valnetia.roamreaderunifiedapi.utils.LandiResponseParser;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;
import com.valnetia.roamreaderunifiedapi.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own ConfigurationManager and TransactionManager, so both getters return this
 * instance and share its state. Subclasses decide the device type and which optional features,
 * such as RKI and NFC, are present.
 */
public abstract class LandiReader extends BaseDeviceManager implements ConfigurationManager, TransactionManager {
    private static final String TAG = LandiReader.class.getSimpleName();
    /**
     * Three fixed AIDs that findKnownAid matches by exact string comparison of getAID(). On the
     * RP350x device type, a match lets a LIST_OF_AIDS reply be answered automatically. On an
     * amount DOL reply that carries a single AID, a match keeps that AID from being offered for
     * manual selection.
     */
    private static final Set<ApplicationIdentifier> KNOWN_AIDS = new HashSet<>();

    static {
        // Only the AID strings matter, so priority and label stay null: findKnownAid compares
        // getAID() alone.
        KNOWN_AIDS.add(new ApplicationIdentifier("A0000001524010", null, null));
        KNOWN_AIDS.add(new ApplicationIdentifier("A0000000042203", null, null));
        KNOWN_AIDS.add(new ApplicationIdentifier("A0000000980840", null, null));
    }

    /**
     * Holds the status handler that release() detached, so LandiConnectionCallback.onClose can
     * still give it one final disconnected status. It is nulled right after that post, so it is
     * told only once.
     */
    private DeviceStatusHandler pendingStatusHandler;
    /**
     * One-shot callback set by turnOnDeviceViaAudioJack. postTurnOnDeviceStatus reports to it once
     * and then nulls it, so a second open or close event after the first is only logged.
     */
    private TurnOnDeviceCallback turnOnDeviceCallback;
    /**
     * KSN and encrypted track taken from the latest EncryptedDataStatus reply, or from a card
     * response that carried its own KSN. handleDeviceResponse copies it into later responses that
     * lack a KSN. sendCommand resets it at each EMVStartTransaction and release() resets it too,
     * so one transaction never borrows another's values.
     */
    private EncryptedDataStatusResponse encryptedDataStatus;
    /**
     * Parsed ReadCapabilities reply, kept only when it passed the length and key checks in
     * onSuccess. While non-null, getDeviceCapabilities answers from it without contacting the
     * reader.
     */
    private EnumMap<Parameter, Object> capabilitiesMap;
    /**
     * Parsed ReadVersion reply, kept only when it passed the length and hardware-type checks in
     * onSuccess. While non-null, readVersion answers from it. clearCachedCapabilities drops it
     * together with capabilitiesMap.
     */
    private EnumMap<Parameter, Object> readerVersionMap;
    /**
     * Queue of AIDs still to be sent. takeNextAidBatch removes up to five per command, and
     * onSuccess keeps issuing batches for the submit commands while entries remain.
     */
    private List<ApplicationIdentifier> aidList;
    /**
     * Set when cancelExecute accepted a cancel. onError then swallows exactly one
     * CommandCancelFailedUponReceiptOfACancelWaitCommand error and clears the flag; until that
     * error arrives, the flag stays set.
     */
    private boolean cancelWaitPending;
    /**
     * True while an automatic EMVFinalApplicationSelection, sent for a known AID on RP350x, is in
     * flight. During that time onCommandSent suppresses the CommandSent progress, and the
     * CONTACT_AMOUNT_DOL reply is relabeled as EMVStartTransaction so the caller sees one
     * start-transaction flow.
     */
    private boolean awaitingAppSelection;
    /**
     * Raw EMVStartTransaction reply held back while the caller is asked to confirm pendingAid.
     * sendCommand replays it locally when that AID is selected, and drops it on
     * EMVTransactionStop.
     */
    private byte[] savedEmvResponse = null;
    /**
     * AID offered to the caller as a one-entry LIST_OF_AIDS. A later EMVFinalApplicationSelection
     * must name exactly this string for savedEmvResponse to be replayed instead of sending a real
     * selection command.
     */
    private String pendingAid;
    /**
     * Set by release(ReleaseHandler). LandiConnectionCallback.onClose calls notifyReleaseHandler
     * only while this is non-null, and notifyReleaseHandler nulls it after done().
     */
    private ReleaseHandler releaseHandler;
    /**
     * Accumulates the log text of successive RetrieveLog replies across chained commands. It is
     * emptied after the combined text is posted, so the next retrieval starts fresh.
     */
    private StringBuilder deviceLogBuffer = new StringBuilder();
    /**
     * Updated by HeadsetPlugStateReceiver and cleared when a Bluetooth device is activated.
     * onClose passes the close message to the status handler only while this is true; otherwise
     * the handler gets a null message.
     */
    private boolean headsetPlugged;
    /**
     * Cleared to an empty string on open success, on timeouts and on errors. It is set from
     * VirtualTrackData after a MAGNETIC_CARD_DATA reply to an EMV command.
     */
    protected String mOnGuardEncryptedPan; //virtual track data of the last magnetic card read
    /**
     * Receives open and close statuses through LandiConnectionCallback. It is set by
     * registerDeviceStatusHandler and nulled by release() so no further updates reach it.
     */
    protected DeviceStatusHandler currentDeviceStatusHandler;
    /**
     * Passed into each DeviceConnectionInfo built for an audio-jack open, whether from the headset
     * receiver or from turnOnDeviceViaAudioJack.
     */
    protected CalibrationParameters calibrationParams;
    protected Context context;
    /**
     * True while a wait is at a stage where cancelling applies. It is set when waits, EMV start,
     * swipe or VAS start are sent, and by prompt messages in onProgress. It is cleared on
     * detection messages, on every success, error and timeout.
     */
    protected boolean canCallCancelWait;
    protected boolean isRegisteredForHeadsetPlugStateUpdates;
    protected final HeadsetPlugStateReceiver mHeadsetPlugStateReceiver = new HeadsetPlugStateReceiver();
    /**
     * Expected data object lists handed to LandiResponseParser.parseEMVCommandResponse to decode
     * EMV replies. They are set by the setExpected* methods, or all at once from provisioning JSON
     * by setExpectedDOLs.
     */
    protected List<Parameter> amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, magstripeDOL;
    protected Command mConfigureDolCommand;
    protected DeviceResponseHandler mConfigureDolHandler;
    /**
     * Timeout given to every RuaCommand built here except WaitForCardRemoval, which passes its
     * polling interval instead. setCommandTimeout changes it for commands built afterwards.
     */
    protected int mTimeout = 10;
    /**
     * Shared by openDevice calls from the headset receiver and by closeDevice, so every close,
     * including one started from release(), is reported through this one callback.
     */
    protected LandiConnectionCallback landiConnectionCallback = new LandiConnectionCallback();

    /**
     * When false, enableRkiMode, readCertificateFilesVersion, readKeyMappingInfo and triggerRki
     * answer with a not-supported error without sending anything.
     */
    protected abstract boolean supportsRKI();

    protected abstract boolean supportsAudioJackInterface();

    protected abstract boolean supportsBluetoothInterface();

    protected abstract boolean supportsUSBInterface();

    /**
     * When false, enableContactless, disableContactless, the contactless DOL setters and the last
     * configureContactlessTransactionOptions overload answer with a not-supported error instead of
     * a command.
     */
    protected abstract boolean supportsNFC();

    /**
     * Calls BluetoothDevice's isConnected method by reflection, because it is looked up by name at
     * run time rather than called directly. Any failure, including a missing method, is rethrown
     * as IllegalStateException; getAlreadyPairedDevices turns that into an error response.
     */
    public static boolean isConnected(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("isConnected", (Class[]) null);
            @SuppressWarnings("UnnecessaryLocalVariable") boolean connected = (Boolean) m.invoke(device, (Object[]) null);
            return connected;
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Opens only when a communication manager exists. Otherwise it logs and returns, and the
     * callback is never invoked, so no status is posted.
     */
    protected void openDevice(DeviceConnectionInfo deviceConnectionInfo, ConnectionBehavior connectionBehavior, ConnectionCallback connectionCallback) {
        if (null != communicationManager) {
            communicationManager.open(deviceConnectionInfo, connectionBehavior, connectionCallback);
        } else
            LogUtils.write(TAG, "Landi communication manager is null");
    }

    /**
     * The close result always arrives on landiConnectionCallback.onClose, whichever callback
     * opened the device. With no communication manager this only logs, and no close event follows.
     */
    protected void closeDevice(String errorMessage) {
        if (null != communicationManager) {
            communicationManager.close(errorMessage, landiConnectionCallback);
        } else
            LogUtils.write(TAG, "Landi communication manager is null");
    }

    /**
     * The order matters. The handler is stashed before it is nulled, and the device is closed
     * while currentDeviceStatusHandler is null. That way onClose takes the pendingStatusHandler
     * branch, posts one failure status and calls the release handler.
     */
    @Override
    public boolean release() {
        // Keep the current status handler around
        pendingStatusHandler = currentDeviceStatusHandler;
        LogUtils.write(TAG, "release::setting status handler to null");
        // Throw away the current status handler so we don't send any more updates to it
        currentDeviceStatusHandler = null;
        // A null message means onClose posts the pending handler a status with a null message. The
        // audio-jack reconnect there requires both a current handler and a non-null message, so it
        // is not started.
        closeDevice(null);
        calibrationParams = null;
        encryptedDataStatus = null;
        clearCachedCapabilities();
        return super.release();
    }

    @Override
    public void release(ReleaseHandler releaseHandler) {
        this.releaseHandler = releaseHandler;
        this.release();
    }

    private void notifyReleaseHandler() {
        // When responses must go to the UI thread and this is a background thread, the null check
        // and done() run later inside the posted Runnable, against the field's value at that
        // moment. On either path the field is nulled after done(), so a handler is notified at
        // most once.
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == releaseHandler) {
                        LogUtils.writeError(TAG, "Cannot post release status on null mReleaseHandler");
                    } else {
                        releaseHandler.done();
                        releaseHandler = null;
                    }
                }
            });
        } else {
            if (null != releaseHandler) {
                releaseHandler.done();
                releaseHandler = null;
            }
        }
    }

    @Override
    public ConfigurationManager getConfigurationManager() {
        return this;
    }

    @Override
    public TransactionManager getTransactionManager() {
        return this;
    }

    /**
     * Returns the connection type of the device last given to activateDevice. With none activated,
     * it reports AudioJack, which steers onClose and onError into their audio-jack behaviour.
     */
    protected CommunicationType getActivatedDeviceCommunicationType() {
        if (null != communicationManager.getActivatedDevice()) {
            return communicationManager.getActivatedDevice().getConnectionType();
        }

        // Default to audio jack when no device is activated
        return CommunicationType.AudioJack;
    }

    /**
     * Performs no discovery: each call returns a new empty list.
     */
    @Override
    public List<Device> getAvailableDevices() {
        return new ArrayList<>();
    }

    /**
     * Records the device on the communication manager and always returns true; no connection is
     * opened here. Activating a Bluetooth device marks the headset as unplugged, so later close
     * statuses carry a null message.
     */
    @Override
    public Boolean activateDevice(Device device) {
        LogUtils.write(TAG, "activateReader::" + device);
        communicationManager.setActivatedDevice(device);

        if (device.getConnectionType() == CommunicationType.Bluetooth) {
            // A Bluetooth device means the headset is reported as unplugged
            if (headsetPlugged) {
                headsetPlugged = false;
            }
        }

        return true;
    }

    @Override
    public void cancelSearch() {

    }

    @Override
    public void confirmPairing(Boolean value) {

    }

    /**
     * Ready only when the communication manager's status is exactly OPEN_DEVICE_SUCCESS; any other
     * status, including an open in progress, counts as not ready.
     */
    @Override
    public boolean isReady() {
        return communicationManager.getDeviceStatus() == DeviceStatus.OPEN_DEVICE_SUCCESS;
    }

    /**
     * Only the context reaches super.initialize. Status updates go to whatever
     * registerDeviceStatusHandler stored, and each other initialize overload ends up here.
     */
    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler) {
        return super.initialize(context);
    }

    /**
     * The Bluetooth power flag plays no part here; the call falls through to the two-argument
     * initialize.
     */
    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, DeviceStatusHandler deviceStatusHandler) {
        return this.initialize(context, deviceStatusHandler);
    }

    /**
     * The Bluetooth power flag and LED number play no part here; the call falls through to the
     * two-argument initialize.
     */
    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, DeviceStatusHandler deviceStatusHandler) {
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, String macAddress, DeviceStatusHandler deviceStatusHandler) throws IOException {
        // The string argument is given to setExpectedDOLs, which parses it as JSON text. Text that
        // is not the expected provisioning JSON leaves all six DOL lists empty. The lists are
        // replaced before initialization starts.
        setExpectedDOLs(macAddress);
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler, CalibrationParameters calibrationParameters) {
        // Stored before initializing so that later audio-jack opens from the headset receiver or
        // turnOnDeviceViaAudioJack carry these parameters.
        this.calibrationParams = calibrationParameters;
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean iLEDLevel, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) {
        // The pairing callback is told notSupported synchronously, before initialization continues
        // through the three-argument overload.
        ledPairingCallback.notSupported();
        return this.initialize(context, iLEDLevel, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean iLEDLevel,
                              int ledCounts, String lccMode, DeviceStatusHandler handler, LedPairingCallback callback) throws IOException {
        // The pairing callback is told notSupported first; initialization then continues with the
        // remaining arguments through the five-argument overload.
        callback.notSupported();
        return this.initialize(context, iLEDLevel, ledCounts, lccMode, handler);
    }

    @Override
    public void registerDeviceStatusHandler(DeviceStatusHandler deviceStatusHandler) {
        // Replaces the handler that LandiConnectionCallback reports to. release() later moves it
        // to pendingStatusHandler for the final close status.
        this.currentDeviceStatusHandler = deviceStatusHandler;
    }

    @Override
    protected void postDeviceStatusOnStatusHandler(final DeviceStatusHandler deviceStatusHandler, final boolean success, final String message) {
        // Every status post, open or close, drops the cached capabilities and version. A reader
        // reached after a reconnect is then queried again instead of being answered from the
        // previous device's data.
        clearCachedCapabilities();
        super.postDeviceStatusOnStatusHandler(deviceStatusHandler, success, message);
    }

    /**
     * Maps the two flags to exactly one callback method: notSupported when unsupported, otherwise
     * success or failed with the message. The callback is then nulled, so only the first outcome
     * is reported. Without a callback it only logs.
     */
    protected void postTurnOnDeviceStatus(boolean isSupported, boolean success, String message) {
        if (null == turnOnDeviceCallback) {
            LogUtils.writeError(TAG, "null turnOnDeviceCallback cannot post status::" + turnOnDeviceCallback + "::error::" + message);
            return;
        }

        if (!isSupported) {
            turnOnDeviceCallback.notSupported();
        } else {
            if (success) {
                turnOnDeviceCallback.success();
            } else {
                turnOnDeviceCallback.failed(message);
            }
        }

        turnOnDeviceCallback = null;
    }

    protected void postTurnOnDeviceStatusOnUiThread(final boolean isSupported, final boolean success, final String message) {
        // Defers to the UI thread only when responses are configured for it and this is not
        // already the UI thread; otherwise it reports inline.
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postTurnOnDeviceStatus(isSupported, success, message);
                }
            });
        } else {
            postTurnOnDeviceStatus(isSupported, success, message);
        }
    }

    /**
     * Raises the music stream to its maximum by repeating single ADJUST_RAISE steps. For example,
     * with a maximum of 15 and a current volume of 9, it issues 6 raises. At maximum volume the
     * loop runs zero times.
     */
    protected void raiseVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int steps = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        for (int i = 0; i < steps; i++) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
        }
    }

    /**
     * Routes open and close events of the device connection to the status handlers, and finishes
     * the release sequence on close.
     */
    protected class LandiConnectionCallback implements ConnectionCallback {

        @Override
        public void onOpenError(DeviceStatus status) {
            String message = status.toString();
            LogUtils.writeError(TAG, "LandiConnectionCallback::onOpenError::message::" + message);
            // Reports the failed status, by its string form, to the current handler; a null
            // handler is passed as is when none is registered.
            postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, message);
        }

        @Override
        public void onOpenSuccess() {
            LogUtils.write(TAG, "LandiConnectionCallback::onOpenSuccess::Open device in " + getActivatedDeviceCommunicationType() + " success");
            // The virtual track data of a previous session is cleared before success is reported,
            // so nothing from an earlier connection is carried over.
            mOnGuardEncryptedPan = "";
            postDeviceStatusOnUiThread(currentDeviceStatusHandler, true, null);
        }

        @Override
        public void onClose(String message) {
            LogUtils.write(TAG, "LandiConnectionCallback::onClose::message::" + message);
            LogUtils.write(TAG, "LandiConnectionCallback::onClose::isHeadsetPluggedIn::" + headsetPlugged);

            if (null != currentDeviceStatusHandler) {
                // The close message is passed only while a headset is plugged; otherwise the
                // handler receives a null message.
                postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, (!headsetPlugged) ? null : message);
                // Reconnect over audio jack after an unexpected close
                if (null != message && getActivatedDeviceCommunicationType() == CommunicationType.AudioJack) {
                    // Reopens only for an audio-jack link closed with a message, as on errors
                    // where onError calls closeDevice(message). A close with a null message, such
                    // as release(), does not reconnect.
                    initialize(context, currentDeviceStatusHandler);
                }
            } else if (null != pendingStatusHandler) {
                LogUtils.write(TAG, "posting status on internal release handler");
                postDeviceStatusOnUiThread(pendingStatusHandler, false, (!headsetPlugged) ? null : message);
                pendingStatusHandler = null;
            }

            // Runs on every close, so the release handler fires even when neither status handler
            // was present.
            if (releaseHandler != null) {
                notifyReleaseHandler();
            }
        }
    }

    /**
     * Used only by turnOnDeviceViaAudioJack, so the outcome of that open goes to the
     * TurnOnDeviceCallback instead of the status handlers. Every event reports the feature as
     * supported.
     */
    private class TurnOnDeviceConnectionCallback implements ConnectionCallback {

        @Override
        public void onClose(String message) {
            LogUtils.write(TAG, "TurnOnDeviceLandiConnectionCallback::onClose::message::" + message);
            // Any close counts as a failed turn-on, with the close message as the reason.
            postTurnOnDeviceStatusOnUiThread(true, false, message);
        }

        @Override
        public void onOpenError(DeviceStatus status) {
            String message = status.toString();
            // The failure message given to the turn-on callback is the manager's current device
            // status; the status argument only feeds the log line.
            postTurnOnDeviceStatusOnUiThread(true, false, communicationManager.getDeviceStatus().toString());
            LogUtils.write(TAG, "TurnOnDeviceLandiConnectionCallback::onOpenError::message" + message);
        }

        @Override
        public void onOpenSuccess() {
            postTurnOnDeviceStatusOnUiThread(true, true, null);
            LogUtils.write(TAG, "TurnOnDeviceLandiConnectionCallback::onOpenSuccess");
        }
    }

    /**
     * Tracks the wired headset state from ACTION_HEADSET_PLUG broadcasts. When a headset is
     * plugged in after initialization, it opens the reader over the audio jack.
     */
    private class HeadsetPlugStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Per the platform broadcast, 0 means unplugged and 1 means plugged. A missing
                // extra yields -1 and, like any other value, leaves the state untouched.
                int headsetPlugState = intent.getIntExtra("state", -1);
                switch (headsetPlugState) {
                    case 0:
                        LogUtils.write(TAG, "Headset is unplugged");
                        //audio jack is unplugged, ignore processing.
                        headsetPlugged = false;
                        break;
                    case 1:
                        LogUtils.write(TAG, "Headset is plugged");
                        //audio jack is plugged, start processing.
                        headsetPlugged = true;
                        // The device is opened only after initialization. The open reports through
                        // landiConnectionCallback, so the current status handler learns the
                        // result.
                        if (isInitialized()) {
                            Device device = Device.newAudioJackDeviceInstance(getType());
                            activateDevice(device);
                            DeviceConnectionInfo deviceConnectionInfo = new DeviceConnectionInfo(device, calibrationParams);
                            openDevice(deviceConnectionInfo, new AJConnectionBehavior(), landiConnectionCallback);
                        }
                        break;
                }
            }
        }
    }

    boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /**
     * Asks the platform's AudioManager directly instead of using headsetPlugged. It returns false
     * for a null context or when the audio service is unavailable.
     */
    boolean isWiredHeadsetConnected(Context context) {
        AudioManager audioManager = null;
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }

        return false;
    }

    @Override
    public CommunicationType getActiveCommunicationType() {
        // Reports what the communication manager has active. This can differ from
        // getActivatedDeviceCommunicationType, which has an AudioJack default.
        return communicationManager.getActiveCommunicationType();
    }

    @Override
    public void requestPairing(final AudioJackPairingListener audioJackPairingListener) {
        // Pairing is not offered here: the listener is told so synchronously, on the calling
        // thread.
        audioJackPairingListener.onPairNotSupported();
    }

    @Override
    public void requestPairing(final AudioJackPairingListenerWithDevice audioJackPairingListenerWithDevice) {
        audioJackPairingListenerWithDevice.onPairNotSupported();
    }

    /**
     * Reads a Mifare Ultralight card by chaining commands on one callback: wait for insertion,
     * power up, repeated APDU exchanges that collect the card's bytes as hex, then power down.
     * resultSB and handler must be set before execute, as readMifareUltraLight does; page starts
     * at 0 for each new instance.
     */
    public class ChainAPDUCommands {
        /**
         * Page index for the next APDUExchange. It moves up by 4 per read, matching the 16 bytes
         * (4 pages) kept from each answer.
         */
        public int page = 0;
        /**
         * Concatenated hex of every answer so far. It is reparsed in full after each read and
         * becomes the APDUAnswer of the final response.
         */
        public StringBuilder resultSB;
        public DeviceResponseHandler handler;
        /**
         * Every failure path reports Command.ReadMifareUltralight rather than the step that
         * failed, so the caller sees the chain as a single command.
         */
        public CommandCallback chainCommandCallback = new CommandCallback() {

            @Override
            public void onCommandTimeout(Command command, String message) {
                EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
                responseMap.put(Parameter.Command, Command.ReadMifareUltralight);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, ErrorCode.ReaderTimeout);
                getLandiReader().postResponseOnUiThread(handler, responseMap);
            }

            @Override
            public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {
                EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
                responseMap.put(Parameter.Command, Command.ReadMifareUltralight);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, errorCode);
                getLandiReader().postResponseOnUiThread(handler, responseMap);
            }

            @Override
            public void onSuspended(Command command) {
                EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
                responseMap.put(Parameter.Command, Command.ReadMifareUltralight);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Suspended);
                getLandiReader().postResponseOnUiThread(handler, responseMap);
            }

            @Override
            public void onSuccess(Command command, byte[] response) {
                RuaCommand runNextCommand = null;
                switch (command) {
                    // Each successful step selects the next one: insertion leads to power-up,
                    // power-up to the first exchange at page 0.
                    case WaitForInsertion: {
                        runNextCommand = new RuaCommand(Command.PowerUpCard,
                                LandiCommandHelper.getPowerCardCommand(true, PaymentInterface.MifareRF), mTimeout);
                        break;
                    }
                    case PowerUpCard: {
                        runNextCommand = new RuaCommand(Command.APDUExchange,
                                LandiCommandHelper.getAPDUExchangeCommand(APDUResponseType.Clear, PaymentInterface.MifareRF, 0), mTimeout);
                        break;
                    }
                    case APDUExchange: {
                        Map<Parameter, Object> res = LandiResponseParser.parseAPDUExchangeCommandResponse(response);
                        //keep the first 16 bytes (4 pages) of the answer
                        String answer = (String) res.get(Parameter.APDUAnswer);
                        // Keeps the first 32 hex characters, which are 16 bytes. An answer shorter
                        // than that throws StringIndexOutOfBoundsException.
                        resultSB.append(answer.substring(0, 32));
                        byte[] parseResult = ByteUtils.hexString2Bytes(resultSB.toString());
                        // The whole buffer is reparsed, not just this page. For example, after
                        // three reads it holds 96 hex characters (48 bytes), and Suspended from
                        // the parser means more pages are still needed.
                        EnumMap<Parameter, Object> responseMap = LandiResponseParser.parseReadMifareUltralightCommandResponse(parseResult);
                        if (responseMap.get(Parameter.ResponseCode) == ResponseCode.Suspended) {
                            // A Suspended parse moves on 4 pages: 0, then 4, then 8, and so on.
                            page += 4;
                            runNextCommand = new RuaCommand(Command.APDUExchange,
                                    LandiCommandHelper.getAPDUExchangeCommand(APDUResponseType.Clear, PaymentInterface.MifareRF, page), mTimeout);
                        } else if (responseMap.get(Parameter.ResponseCode) == ResponseCode.Error) {
                            // An Error from the parser ends the chain here, with an error response
                            // and no further command.
                            EnumMap<Parameter, Object> errorResponseMap = new EnumMap<>(Parameter.class);
                            errorResponseMap.put(Parameter.Command, Command.ReadMifareUltralight);
                            errorResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                            getLandiReader().postResponseOnUiThread(handler, errorResponseMap);
                        } else {
                            // Anything else means the data is complete, so the card is powered
                            // down before the result is posted.
                            runNextCommand = new RuaCommand(Command.PowerDownCard,
                                    LandiCommandHelper.getPowerCardCommand(false, PaymentInterface.MifareRF), mTimeout);
                        }
                        break;
                    }
                    case PowerDownCard: {
                        // The final parse runs on the same accumulated buffer, and the raw hex is
                        // attached as APDUAnswer.
                        byte[] finalResult = ByteUtils.hexString2Bytes(resultSB.toString());
                        EnumMap<Parameter, Object> finalResponseMap = LandiResponseParser.parseReadMifareUltralightCommandResponse(finalResult);
                        finalResponseMap.put(Parameter.APDUAnswer, resultSB.toString());
                        getLandiReader().postResponseOnUiThread(handler, finalResponseMap);
                        break;
                    }
                }
                if (null != runNextCommand) {
                    // The next step reuses this same callback, which is how each success moves the
                    // chain forward.
                    runNextCommand.execute(communicationManager, chainCommandCallback);
                }
            }

            @Override
            public void onCommandSent(Command command, String message) {

            }

            @Override
            public void onProgress(Command command, ProgressMessage progressMessage, String message) {
                // Progress goes straight to the handler on the callback's thread, not through the
                // UI-thread post used for responses.
                handler.onProgress(progressMessage, message);
            }
        };

        public void execute() {
            // A fixed wait of 30000. waitForInsertion passes seconds times 1000 to the same
            // helper, so this matches a 30-second wait.
            new RuaCommand(Command.WaitForInsertion,
                    LandiCommandHelper.getWaitForInsertionCommand(30000, PaymentInterface.MifareRF), mTimeout)
                    .execute(communicationManager, chainCommandCallback);
        }

        /**
         * Gives the anonymous callback a handle on the enclosing reader for posting responses.
         */
        final LandiReader getLandiReader() {
            return LandiReader.this;
        }
    }

    /**
     * Turns the reader's callbacks for one command into progress and a final response map for one
     * DeviceResponseHandler. The handler is dropped once its final response is posted, except on
     * chained paths (AID batches, log pages, JSON chunks, auto selection) that hand it to the next
     * command. An instance can also stand for an EncryptedDataStatus follow-up on behalf of an
     * earlier command.
     */
    class ResponseHandlerCommandCallback implements CommandCallback {
        /**
         * Not final, because it is nulled after the last response so this callback does not hand
         * the caller a second final answer.
         */
        private DeviceResponseHandler responseHandler;
        /**
         * For a follow-up EncryptedDataStatus, the command the caller actually sent. The merged
         * response is reported under it.
         */
        private final Command sentCommand;
        /**
         * For a follow-up EncryptedDataStatus, the response map already built for the original
         * command. It is merged into the status reply so the caller gets one combined response.
         */
        private EnumMap<Parameter, Object> extraParams;

        /**
         * Used by requestEncryptedDataStatus to carry the original command and its partial
         * response into the status request.
         */
        private ResponseHandlerCommandCallback(Command originalSentCommand, EnumMap<Parameter, Object> extraParams, DeviceResponseHandler responseHandler) {
            this.responseHandler = responseHandler;
            this.sentCommand = originalSentCommand;
            this.extraParams = extraParams;
        }

        ResponseHandlerCommandCallback(DeviceResponseHandler responseHandler) {
            // Plain per-command form: there is no original command or partial response to merge.
            this(null, null, responseHandler);
        }

        @Override
        public void onCommandSent(Command command, String data) {
            LogUtils.write(TAG, "LandiCommandCallback::onCaseSent::Command::" + command.toString() + "::message::" + data);
            // Without a handler there is no one to tell, so no progress is produced.
            if (null == this.responseHandler)
                return;
            switch (command) {
                case EMVStartTransaction: {
                    // An EMV start is followed by a prompt to insert the card, not the generic
                    // sent message.
                    postProgressOnUiThread(responseHandler, ProgressMessage.PleaseInsertCard, " Command " + command.toString() + " sent. Please Insert Card after beep.");
                    break;
                }
                case EMVFinalApplicationSelection: {
                    // Stays silent for the automatic selection, so the caller does not see a
                    // command it never sent.
                    if (!awaitingAppSelection) {
                        postProgressOnUiThread(responseHandler, ProgressMessage.CommandSent, " Command " + command.toString() + " sent. Waiting for response.");
                    }
                    break;
                }
                case EMVTransactionStop: {
                    postProgressOnUiThread(responseHandler, ProgressMessage.PleaseRemoveCard, " Command " + command.toString() + " sent. Please remove Card after beep.");
                    break;
                }
                case JsonProvisioning:
                    //pass the handler up to parent activity
                    responseHandler.onProgress(ProgressMessage.CommandSent, "");
                    break;
                case WaitForMagneticCardSwipe: {
                    postProgressOnUiThread(responseHandler, ProgressMessage.WaitingforCardSwipe, " Command " + command.toString() + " sent. Please swipe the card.");
                    break;
                }
                default: {
                    postProgressOnUiThread(responseHandler, ProgressMessage.CommandSent, " Command " + command.toString() + " sent. Waiting for response.");
                    break;
                }
            }
        }

        @Override
        public void onCommandTimeout(Command command, String data) {
            LogUtils.write(TAG, "LandiCommandCallback::onCaseTimeout::Command::" + command.toString() + "::message::" + data);
            // A timeout ends the command, so cancelling no longer applies; any virtual track data
            // is discarded along with the handler.
            canCallCancelWait = false;
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, command);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.ReaderTimeout);
            mOnGuardEncryptedPan = "";
            postResponseOnUiThread(responseHandler, responseMap);
            responseHandler = null;
        }

        @Override
        public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {

            // After a cancel that cancelExecute accepted, the device's refusal of the cancel is
            // ignored once. The original command stays in progress and its handler is kept.
            if (cancelWaitPending && errorCode == ErrorCode.CommandCancelFailedUponReceiptOfACancelWaitCommand) {
                cancelWaitPending = false;
                LogUtils.write(TAG, "Ignoring cancelWait error::" + errorCode);
                return;
            }

            mOnGuardEncryptedPan = "";
            if (LogUtils.isEnabled()) {
                if (null != response && response.length > 0) {
                    LogUtils.write(TAG, "LandiCommandCallback::onError::Command::" + command.toString() + "::errorCode::" + errorCode + "::message::" + message + "::response::" + ByteUtils.byteArray2HexString(response));
                } else {
                    LogUtils.write(TAG, "LandiCommandCallback::onError::Command::" + command.toString() + "::errorCode::" + errorCode + "::message::" + message);
                }
            }
            canCallCancelWait = false;
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            if (Command.EncryptedDataStatus == command) {
                // A failed EncryptedDataStatus follow-up reports the original command with the
                // response map built so far. Its response code is whatever that map holds; with no
                // such map, the response stays empty.
                if (null != this.extraParams) {
                    responseMap.put(Parameter.Command, this.sentCommand);
                    responseMap.putAll(this.extraParams);
                }
            }
            // Every other command reports a plain error with the device's error code.
            if (Command.EncryptedDataStatus != command) {
                responseMap.put(Parameter.Command, command);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, errorCode);
            }

            // A lost reader ends the command first. The link is closed except on Bluetooth, where
            // it is closed only for errors whose message mentions the Bluetooth channel. An
            // audio-jack close with a message then makes onClose start a reconnect.
            if (ErrorCode.CardReaderNotConnected == errorCode) {
                postResponseOnUiThread(responseHandler, responseMap);
                responseHandler = null;
                if (getActivatedDeviceCommunicationType() != CommunicationType.Bluetooth) {
                    closeDevice(message);
                } else {
                    //do not close communication manager on Bluetooth due background threads may be waiting for response and will be shutdown
                    if (message.contains("Bluetooth channel")) {
                        closeDevice(message);
                    }
                }
                return;
            }

            switch (command) {
                case EMVStartTransaction:
                case EMVTransactionData:
                case EMVCompleteTransaction:
                case EMVTransactionStop:
                case EMVFinalApplicationSelection: {
                    try {
                        // Any data the error reply still carries is decoded with the current DOLs.
                        // A decoding failure is logged, and the error map is posted without the
                        // extra data.
                        responseMap.putAll(LandiResponseParser.parseEMVCommandResponse(command, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    } catch (Exception e) {
                        LogUtils.write(TAG, e);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }

                case JsonProvisioning: {
                    //send error code up to parent activity
                    if (responseHandler != null) {
                        responseHandler.onResponse(responseMap);
                    }
                    break;
                }
                case GetZipCode: {
                    // An error value of 0xFFFF from these prompts is reported as the user
                    // aborting, with a prompt-specific error code, instead of the raw device
                    // error.
                    if (0xFFFF == errorCode.getErrorCodeValue()) {
                        responseMap.put(Parameter.ErrorCode, ErrorCode.CollectZipCodeAborted);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetTipAmount: {
                    if (0xFFFF == errorCode.getErrorCodeValue()) {
                        responseMap.put(Parameter.ErrorCode, ErrorCode.TipEntryAborted);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case DisplayCustomMenu: {
                    if (0xFFFF == errorCode.getErrorCodeValue()) {
                        responseMap.put(Parameter.ErrorCode, ErrorCode.CustomMenuSelectionAborted);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case WaitForMagneticCardSwipe: {
                    // A failed swipe still has its data decoded, and then goes through
                    // handleCancelOrRetry rather than being posted at once.
                    responseMap.put(Parameter.ResponseType, ResponseType.MAGNETIC_CARD_DATA);
                    responseMap.putAll(LandiResponseParser.parseReadMagneticCardDataCommandResponse(response));
                    handleCancelOrRetry(responseMap, errorCode, message, command);
                    break;
                }
                case RawCommand: {
                    if (null != response && response.length > 0) {
                        responseMap.put(Parameter.RawResponse, ByteUtils.byteArray2HexString(response));
                        // The raw reply keeps the device's error code value appended, so the
                        // caller sees the body and the status together.
                        responseMap.put(Parameter.RawResponseWithResponseCode, ByteUtils.byteArray2HexString(response) + errorCode.getValue());
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ExchangePublicKeysToInitiateRSAOaep:
                case RetrieveCertificateDataInitiateRSAOaep: {
                    // The RSA OAEP replies are decoded even on error, so any detail the device
                    // returned reaches the caller.
                    responseMap.putAll(LandiResponseParser.parseLoadRsaOaepCertificateResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case SelectRsaOaepPublicKey:
                case DeleteRsaOaepPublicKey: {
                    responseMap.putAll(LandiResponseParser.parseSelectAndDeletePublicKeyResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case UpdateRsaOaepPublicKeyDynamically: {
                    responseMap.putAll(LandiResponseParser.parseUpdateRsaOaepPublicKeyResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                default: {
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
            }
        }

        /**
         * Only a wait cancelled on request is reported at once. Any other swipe error goes through
         * an EncryptedDataStatus follow-up that carries this error map, so the final response
         * keeps the Error code and gains the KSN and track fields.
         */
        private void handleCancelOrRetry(EnumMap<Parameter, Object> responseMap, ErrorCode errorCode, String message, Command command) {
            // A wait cancelled on request is reported as it is
            if (errorCode == ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
                postResponseOnUiThread(responseHandler, responseMap);
                responseHandler = null;
                return;
            }

            //Magnetic card data has no KSN and EncryptedTrack,
            //so fetch them with EncryptedDataStatus
            requestEncryptedDataStatus(command, responseMap, responseHandler);
        }

        @Override
        public void onProgress(Command command, ProgressMessage progressMessage, String message) {
            // Once a card is seen or an application is chosen, the wait can no longer be
            // cancelled.
            if (ProgressMessage.SwipeDetected == progressMessage
                    || ProgressMessage.CardInserted == progressMessage
                    || ProgressMessage.TapDetected == progressMessage
                    || ProgressMessage.ApplicationSelectionCompleted == progressMessage) {
                canCallCancelWait = false;
            }

            // Prompts that put the reader back into waiting for the card or for a choice make
            // cancelling applicable again.
            if (ProgressMessage.UnknownAID == progressMessage
                    || ProgressMessage.ICCErrorSwipeCard == progressMessage
                    || ProgressMessage.ReinsertCard == progressMessage
                    || ProgressMessage.SwipeErrorReswipeMagStripe == progressMessage
                    || ProgressMessage.PleaseInsertCard == progressMessage
                    || ProgressMessage.ContactlessTransactionRevertedToContact == progressMessage
                    || ProgressMessage.ContactlessInterfaceFailedTryContact == progressMessage
                    || ProgressMessage.ApplicationSelectionStarted == progressMessage) {
                canCallCancelWait = true;
            }

            LogUtils.write(TAG, "LandiCommandCallback::onProgress::Command::" + command.toString() + "::message::" + message);
            // Progress is posted even after the handler has been dropped, with a null handler
            // passed on.
            postProgressOnUiThread(responseHandler, progressMessage, message);
        }

        /**
         * True only when a KSN is present and non-empty; an empty string counts as absent.
         */
        private boolean hasKsn(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.KSN)) {
                //noinspection RedundantIfStatement
                if (!((String) responseMap.get(Parameter.KSN)).isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * True when the RSA OAEP encrypted data is present and its string form is non-empty.
         */
        private boolean hasRsaEncryptedDataOaep(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.RSAEncryptedDataOAEP)) {
                //noinspection RedundantIfStatement
                if (!responseMap.get(Parameter.RSAEncryptedDataOAEP).toString().isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * True when the swiped-data WKPAN field is present and its string form is non-empty.
         */
        private boolean hasSwipedDataWkPan(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.SwipedDataWKPAN)) {
                //noinspection RedundantIfStatement
                if (!responseMap.get(Parameter.SwipedDataWKPAN).toString().isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * True when the AES KSN is present and its string form is non-empty.
         */
        private boolean hasAesKsn(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.AESKSN)) {
                //noinspection RedundantIfStatement
                if (!responseMap.get(Parameter.AESKSN).toString().isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * True when the RSA WM encrypted data is present and its string form is non-empty.
         */
        private boolean hasRsaEncryptedDataWm(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.RSAEncryptedDataWM)) {
                //noinspection RedundantIfStatement
                if (!responseMap.get(Parameter.RSAEncryptedDataWM).toString().isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * True when the AES encrypted EMV data is present and its string form is non-empty.
         */
        private boolean hasRoamAesEncryptedEmvData(EnumMap<Parameter, Object> responseMap) {
            if (responseMap.containsKey(Parameter.RoamAESEncryptedEMVdata)) {
                //noinspection RedundantIfStatement
                if (!responseMap.get(Parameter.RoamAESEncryptedEMVdata).toString().isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Either value can be null when the map lacks that key.
         */
        private EncryptedDataStatusResponse toEncryptedDataStatus(EnumMap<Parameter, Object> responseMap) {
            return new EncryptedDataStatusResponse(
                    (String) responseMap.get(Parameter.KSN),
                    (String) responseMap.get(Parameter.EncryptedTrack)
            );
        }

        /**
         * Decides whether a card-data response can be posted as it is, needs the cached KSN added,
         * or first needs an EncryptedDataStatus request. The checks run in a fixed order, and the
         * first one that passes wins.
         */
        private void handleDeviceResponse(Command command, EnumMap<Parameter, Object> responseMap) {

            // A response with its own KSN refreshes the cache, so later responses in the same
            // transaction can borrow it.
            if (hasKsn(responseMap)) {
                //Post all response but store EncryptedDataStatusResponse
                encryptedDataStatus = toEncryptedDataStatus(responseMap);
                if (encryptedDataStatus.isRoamE2E()) {
                    // Packed encrypted track data is added only when the stored status identifies
                    // as RoamE2E.
                    BaseTrackData.addPackEncryptedTrackData(responseMap);
                }
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (hasRsaEncryptedDataOaep(responseMap)) {
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (hasSwipedDataWkPan(responseMap)) {
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (hasRsaEncryptedDataWm(responseMap)) {
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (hasAesKsn(responseMap)) {
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (hasRoamAesEncryptedEmvData(responseMap)) {
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else if (null != encryptedDataStatus) {
                //responseMap will not have Encrypted KSN and EncryptedTrack
                responseMap.put(Parameter.KSN, encryptedDataStatus.getKSN());
                if (encryptedDataStatus.isRoamE2E()) {
                    // The encrypted track is copied only for RoamE2E statuses; other statuses pass
                    // on the KSN alone.
                    responseMap.put(Parameter.EncryptedTrack, encryptedDataStatus.getEncryptedTrack());
                    BaseTrackData.addPackEncryptedTrackData(responseMap);
                }
                postResponseOnUiThread(responseHandler, responseMap);
                this.responseHandler = null;
            } else {
                // With nothing cached, the status is fetched first, and the caller's response
                // arrives from that follow-up under this command.
                requestEncryptedDataStatus(command, responseMap, responseHandler);
            }
        }

        @Override
        public void onSuccess(Command command, byte[] response) {

            if (LogUtils.isEnabled()) {
                if (null != response && response.length > 0) {
                    LogUtils.write(TAG, "LandiCommandCallback::onSuccess::Command::" + command.toString() + "::message::" + ByteUtils.byteArray2HexString(response));
                } else {
                    LogUtils.write(TAG, "LandiCommandCallback::onSuccess::Command::" + command.toString());
                }
            }

            // Any success ends the waiting stage; commands that keep waiting, such as StartVas,
            // set the flag again further down.
            canCallCancelWait = false;
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, command);
            if (null != response && response.length > 0) {
                // A body whose hex is exactly 63F2 is reported as Suspended, which the JSON
                // chunking and paged flows read as "continue". Any other non-empty body, or an
                // empty one, is Success.
                if (ByteUtils.byteArray2HexString(response).equals("63F2")) {
                    responseMap.put(Parameter.ResponseCode, ResponseCode.Suspended);
                } else {
                    responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
                }
            } else {
                responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            }
            switch (command) {
                case EMVStartTransaction:
                case EMVFinalApplicationSelection: {
                    // Start and final-selection replies are decoded with the current DOLs into
                    // fields, including ResponseType, which picks the branch below.
                    responseMap.putAll(LandiResponseParser.parseEMVCommandResponse(command, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    if (responseMap.containsKey(Parameter.ResponseType)) {

                        switch ((ResponseType) responseMap.get(Parameter.ResponseType)) {
                            case LIST_OF_AIDS: {
                                // On RP350x a reply listing a known AID is answered by this reader
                                // itself. awaitingAppSelection is set before the selection is sent
                                // so its progress and reply are adjusted. The handler is kept for
                                // the new command rather than posted to.
                                String aid = findKnownAid((List<ApplicationIdentifier>) responseMap.get(Parameter.ListOfApplicationIdentifiers));
                                if (getType() == DeviceType.RP350x && aid != null) {
                                    // Select a known AID automatically
                                    awaitingAppSelection = true;
                                    Map<Parameter, Object> command1 = new HashMap<>();
                                    command1.put(Parameter.Command, Command.EMVFinalApplicationSelection);
                                    command1.put(Parameter.ApplicationIdentifier, aid);
                                    sendCommand(command1, responseHandler);

                                    break;
                                }

                                postResponseOnUiThread(responseHandler, responseMap);
                                responseHandler = null;
                                break;
                            }
                            // On RP350x, amount DOL replies may be reshaped before posting; on
                            // other types they are posted as decoded.
                            case CONTACT_AMOUNT_DOL: {
                                if (getType() == DeviceType.RP350x) {
                                    switch (command) {
                                        case EMVStartTransaction: {
                                            if (responseMap.containsKey(Parameter.ApplicationIdentifier)
                                                    && responseMap.containsKey(Parameter.ApplicationLabel)
                                                    && responseMap.containsKey(Parameter.ApplicationPriorityIndicator)) {
                                                // The priority indicator's hex becomes bytes, and
                                                // its first byte's top bit decides whether the
                                                // caller must confirm. For example, 81 gives 0x81 &
                                                // 0x80 = 0x80, so the AID is offered; 01 gives 0, so
                                                // the reply passes through.
                                                byte[] bytes = HexUtils.convertHexToByteArray(responseMap.get(Parameter.ApplicationPriorityIndicator).toString());

                                                // Offer the AID for selection when bit 8 of its priority indicator is set and it is not a known AID
                                                List<ApplicationIdentifier> aids = new ArrayList<>();
                                                aids.add(new ApplicationIdentifier(responseMap.get(Parameter.ApplicationIdentifier).toString(),
                                                        responseMap.get(Parameter.ApplicationPriorityIndicator).toString(),
                                                        responseMap.get(Parameter.ApplicationLabel).toString()));

                                                // A set bit on an unknown AID holds back the real
                                                // reply. It is saved with its AID and replaced by a
                                                // one-entry LIST_OF_AIDS, so the caller answers with
                                                // EMVFinalApplicationSelection, which sendCommand
                                                // serves from savedEmvResponse.
                                                if ((bytes[0] & 0x80) > 0 && findKnownAid(aids) == null) {
                                                    pendingAid = responseMap.get(Parameter.ApplicationIdentifier).toString();
                                                    savedEmvResponse = response;

                                                    responseMap.clear();
                                                    responseMap.put(Parameter.Command, Command.EMVStartTransaction);
                                                    responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
                                                    responseMap.put(Parameter.ResponseType, ResponseType.LIST_OF_AIDS);
                                                    responseMap.put(Parameter.CardType, CardType.ContactEMV);
                                                    responseMap.put(Parameter.ListOfApplicationIdentifiers, aids);

                                                    // Goes through this callback's own onProgress, which
                                                    // also makes cancelling applicable again before
                                                    // posting the selection prompt.
                                                    onProgress(Command.EMVStartTransaction, ProgressMessage.ApplicationSelectionStarted, "C001");
                                                }
                                            }

                                            break;
                                        }
                                        case EMVFinalApplicationSelection: {
                                            // The reply to the automatic selection is labeled as
                                            // part of the start transaction, and the flag is
                                            // cleared for the next transaction.
                                            if (awaitingAppSelection) {
                                                responseMap.put(Parameter.Command, Command.EMVStartTransaction);
                                                awaitingAppSelection = false;
                                            }
                                            break;
                                        }
                                    }
                                }

                                postResponseOnUiThread(responseHandler, responseMap);
                                responseHandler = null;
                                break;
                            }

                            case CONTACTLESS_ONLINE_DOL:
                            case CONTACTLESS_RESPONSE_DOL:
                                // A contactless result is preceded by a tap notice, then completed
                                // through handleDeviceResponse, which may add the KSN or fetch it.
                                postProgressOnUiThread(responseHandler, ProgressMessage.TapDetected, null);
                                handleDeviceResponse(command, responseMap);
                                break;
                            case CONTACT_ONLINE_DOL:
                            case CONTACT_RESPONSE_DOL:
                            case CONTACT_QUICK_CHIP_RESPONSE_DOL: {
                                handleDeviceResponse(command, responseMap);
                                break;
                            }
                            case MAGNETIC_CARD_DATA: {
                                postProgressOnUiThread(responseHandler, ProgressMessage.SwipeDetected, "Card swipe detected. Sending encrypted data status command...");
                                handleDeviceResponse(command, responseMap);
                                // Stored after handleDeviceResponse has posted or started the
                                // status request; null when the reply has no VirtualTrackData.
                                mOnGuardEncryptedPan = (String) responseMap.get(Parameter.VirtualTrackData);
                                break;
                            }
                            default: {
                                postResponseOnUiThread(responseHandler, responseMap);
                                responseHandler = null;
                                break;
                            }
                        }
                    } else {
                        postResponseOnUiThread(responseHandler, responseMap);
                        responseHandler = null;
                    }
                    break;
                }
                case EMVTransactionData:
                case EMVCompleteTransaction:
                case EMVResumeTransaction: {
                    responseMap.putAll(LandiResponseParser.parseEMVCommandResponse(command, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    // These steps also go through handleDeviceResponse, so each can be posted
                    // directly, filled from the cache or held until EncryptedDataStatus answers.
                    handleDeviceResponse(command, responseMap);
                    break;
                }
                case SubmitAIDsList:
                case SubmitAIDsWithTLVDataList:
                case SubmitContactlessAIDsList: {
                    // AID submission continues batch by batch with the same handler. For example,
                    // 12 AIDs go out as 5, 5 and 2, and only the reply to the last batch is
                    // posted. An error midway posts through onError and leaves the rest queued.
                    if (hasAidList()) {
                        submitAidBatch(command, responseHandler);
                    } else {
                        postResponseOnUiThread(responseHandler, responseMap);
                        responseHandler = null;
                    }
                    break;
                }
                case APDUExchange: {
                    responseMap.putAll(LandiResponseParser.parseAPDUExchangeCommandResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case WaitForMagneticCardSwipe: {
                    responseMap.put(Parameter.ResponseType, ResponseType.MAGNETIC_CARD_DATA);
                    responseMap.putAll(LandiResponseParser.parseReadMagneticCardDataCommandResponse(response));
                    postProgressOnUiThread(responseHandler, ProgressMessage.SwipeDetected, "Card swipe detected. Sending encrypted data status command...");
                    // A swipe always fetches the encryption status, even with a cached one. The
                    // final response comes from that follow-up, labeled WaitForMagneticCardSwipe.
                    requestEncryptedDataStatus(command, responseMap, responseHandler);
                    break;
                }
                case JsonProvisioning: {
                    if (responseHandler != null) {
                        // Provisioning chunk replies go to the chunking handler directly, and it
                        // is kept for the next chunk.
                        responseHandler.onResponse(responseMap);
                    }
                    break;
                }
                case RawCommand: {
                    if (null != response && response.length > 0) {
                        responseMap.put(Parameter.RawResponse, ByteUtils.byteArray2HexString(response));
                        // A successful raw reply gets a literal 9000 appended in the combined
                        // field, mirroring the error path, which appends the error code value.
                        responseMap.put(Parameter.RawResponseWithResponseCode, ByteUtils.byteArray2HexString(response) + "9000");
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadVersion: {
                    readerVersionMap = LandiResponseParser.parseReaderVersion(response, getType());
                    ReaderVersionInfo readerVersionInfo = (ReaderVersionInfo) readerVersionMap.get(Parameter.ReaderVersionInfo);
                    // The version is cached only when the reply has at least 190 bytes and a
                    // non-empty hardware type. A shorter or incomplete reply clears the cache and
                    // reports UnknownError under ReadVersion.
                    if (response.length >= 190 && (readerVersionInfo != null && !TextUtils.isEmpty(readerVersionInfo.getHardwareType()))) {
                        responseMap.putAll(readerVersionMap);
                        postResponseOnUiThread(responseHandler, responseMap);
                    } else {
                        readerVersionMap = null;
                        postResponseOnUiThread(responseHandler, createErrorResponseMap(Command.ReadVersion, ErrorCode.UnknownError));
                    }

                    responseHandler = null;
                    break;
                }
                case ReadKeyMappingInfo: {
                    responseMap.putAll(LandiResponseParser.parseKeyMappingInfo(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadCertificateFilesVersion: {
                    responseMap.putAll(LandiResponseParser.parseCertificateFilesVersion(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case EncryptedDataStatus: {
                    // The follow-up is reported under the original command, and the original map's
                    // entries overwrite this reply's own code. A swipe error therefore stays an
                    // Error, with the KSN and track fields added.
                    responseMap.put(Parameter.Command, this.sentCommand);
                    if (null != extraParams) {
                        responseMap.putAll(extraParams);
                    }
                    responseMap.putAll(LandiResponseParser.parseEncryptedDataStatusCommandResponse(response));
                    // The cache is refreshed from the merged map so later responses in the
                    // transaction can reuse this KSN.
                    encryptedDataStatus = toEncryptedDataStatus(responseMap);
                    if (encryptedDataStatus.isRoamE2E()) {
                        BaseTrackData.addPackEncryptedTrackData(responseMap);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadCapabilities: {
                    capabilitiesMap = LandiResponseParser.parseReaderCapabilities(getType(), response);
                    // The capabilities are cached only when the reply has at least 31 bytes and
                    // both the serial number and terminal capabilities were decoded; otherwise it
                    // reports UnknownError.
                    if (response.length >= 31
                            && capabilitiesMap.containsKey(Parameter.InterfaceDeviceSerialNumber)
                            && capabilitiesMap.containsKey(Parameter.TerminalCapabilities)) {
                        responseMap.putAll(capabilitiesMap);
                        postResponseOnUiThread(responseHandler, responseMap);
                    } else {
                        capabilitiesMap = null;
                        postResponseOnUiThread(responseHandler, createErrorResponseMap(Command.ReadCapabilities, ErrorCode.UnknownError));
                    }

                    responseHandler = null;
                    break;
                }
                case RetrieveKSN: {
                    // The whole body, as hex, is the KSN.
                    responseMap.put(Parameter.KSN, ByteUtils.byteArray2HexString(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case KeyedCardDataInput: {
                    responseMap.putAll(LandiResponseParser.parseKeyedCardDataReturned(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case KeyedCardDataInputForward: {
                    responseMap.putAll(LandiResponseParser.parseKeyedCardDataReturned(response));
                    // Forwarded keyed entry is completed by an EncryptedDataStatus follow-up,
                    // unlike plain KeyedCardDataInput, which is posted at once.
                    requestEncryptedDataStatus(command, responseMap, responseHandler);
                    break;
                }
                case PinBlockByPass: {
                    // An empty reply means the PIN was bypassed and is reported as an error.
                    if (response == null || response.length == 0) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.PIN_BY_PASS);
                    } else {
                        // The body is decoded according to the keypad's PIN type. With no keypad
                        // control, or another type, only the response code is sent.
                        if (null != getKeypadControl() && getKeypadControl().getPinType() == KeyPadControl.PIN_TYPE.TDES_BLOCK_PIN) {
                            String ksnAndEncryptedPIN = ByteUtils.byteArray2HexString(response);
                            responseMap.putAll(LandiResponseParser.parseTDESBlockPINKeypadControlResponse(ksnAndEncryptedPIN));

                        }
                        if (null != getKeypadControl() && getKeypadControl().getPinType() == KeyPadControl.PIN_TYPE.MASTER_SESSION_PIN) {
                            String ksnAndEncryptedPIN = ByteUtils.byteArray2HexString(response);
                            responseMap.putAll(LandiResponseParser.parseMasterSessionPINKeypadControlResponse(ksnAndEncryptedPIN));
                        }
                    }

                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case BatteryInfo: {
                    // Levels above 100 are capped, so a reported 120 becomes 100.
                    if (HexUtils.byteArrayToInt(response) > 100) {
                        responseMap.put(Parameter.BatteryLevel, 100);
                    } else {
                        responseMap.put(Parameter.BatteryLevel, HexUtils.byteArrayToInt(response));
                    }

                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case BatteryInfoWithChargingStatus: {
                    int batteryLevel = HexUtils.byteArrayToInt(response);
                    // 0xFF, which is 255, means charging with an unknown level, reported as -1.
                    // Any other value is capped at 100 and marked not charging.
                    if (batteryLevel == 0xFF) {
                        responseMap.put(Parameter.IsDeviceCharging, true);
                        responseMap.put(Parameter.BatteryLevel, -1);
                    } else {
                        if (batteryLevel > 100) {
                            batteryLevel = 100;
                        }

                        responseMap.put(Parameter.IsDeviceCharging, false);
                        responseMap.put(Parameter.BatteryLevel, batteryLevel);
                    }

                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case DeviceStatistics: {
                    responseMap.putAll(LandiResponseParser.parseDeviceStatistics(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetVasVersion: {
                    responseMap.putAll(LandiResponseParser.parseVASDataForParameter(response, Parameter.VasVersion));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetVasMerchantCount: {
                    responseMap.put(Parameter.VasMerchantCount, HexUtils.byteArrayToInt(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetVasErrorMessage: {
                    responseMap.putAll(LandiResponseParser.parseVASDataForParameter(response, Parameter.LastVasErrorMessage));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetVasExchangedMessageLog: {
                    responseMap.putAll(LandiResponseParser.parseVASDataForParameter(response, Parameter.VasExchangedMessageLog));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case AddVasMerchant:
                case AddVasMerchantResult: {
                    // Reads the first byte of the reply, so the reply must not be empty. 0x00 and
                    // any value other than 0x03 keep the Success code.
                    if (response[0] == (byte) 0x00) {
                        //ok
                    } else if (response[0] == (byte) 0x03) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.VasBadLength);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case SetVasData:
                case SetVasMerchantIndex: {
                    // 0x02 in the first byte marks a bad value; other values keep Success.
                    if (response[0] == (byte) 0x00) {
                        //ok
                    } else if (response[0] == (byte) 0x02) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.VasBadValue);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetFirmwareChecksumInfo: {
                    responseMap.put(Parameter.FirmwareChecksum, StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2ASCIIString(response)));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetFirmwareVersion: {
                    responseMap.putAll(LandiResponseParser.parseFirmwareVersion(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetVasDataForMerchant: {
                    responseMap.putAll(LandiResponseParser.parseVasData(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case SetVasDateTime:
                case SetVasAmount: {
                    // 0x02 marks a bad value and 0x14 a parameter that was not set; other
                    // first-byte values keep Success.
                    if (response[0] == (byte) 0x00) {
                        //ok
                    } else if (response[0] == (byte) 0x02) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.VasBadValue);
                    } else if (response[0] == (byte) 0x14) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.VasParameterNotSet);
                    }
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case StartVas: {
                    // Cancelling applies again after VAS starts. The first byte gives
                    // VasShouldProceedWithPayment for 0 or 1 and leaves it out for other values.
                    // The second byte becomes the VAS response code, so the reply needs at least
                    // two bytes.
                    canCallCancelWait = true;
                    if (response[0] == (byte) 0x00) {
                        responseMap.put(Parameter.VasShouldProceedWithPayment, false);
                    } else if (response[0] == (byte) 0x01) {
                        responseMap.put(Parameter.VasShouldProceedWithPayment, true);
                    }
                    responseMap.put(Parameter.VasResponseCodeInfo, VasResponseCode.getEnum(response[1]));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetZipCode: {
                    // The reply bytes are passed on as an ASCII string.
                    responseMap.put(Parameter.ZipCode, ByteUtils.byteArray2ASCIIString(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetTipAmount: {
                    responseMap.put(Parameter.TipAmount, ByteUtils.byteArray2ASCIIString(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case KeyPressedCaptured: {
                    responseMap.putAll(LandiResponseParser.parseKeyPressedCaptured(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadVersionExt: {
                    responseMap.put(Parameter.ReaderVersionInfoExt, ReaderVersionInfoExt.newInstance(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case CardInsertionStatus: {
                    responseMap.put(Parameter.CardInsertionStatus, LandiResponseParser.parseCardInsertionStatusResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case CardPresenceInRFFieldStatus: {
                    responseMap.put(Parameter.IsCardPresentInRFField, LandiResponseParser.parseCardPresenceInRFFieldStatusResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case DisplayCustomMenu: {
                    responseMap.put(Parameter.CustomMenuSelectionResponse, LandiResponseParser.parseCustomMenuSelectionResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case RetrieveLog: {
                    Map<String, Object> deviceLogsResponse = LandiResponseParser.parseDeviceLogsResponse(response);
                    // Each page's text is appended. While the reader signals more, another
                    // RetrieveLog goes out with the same handler and this callback keeps it. For
                    // example, three pages give two chained requests, and the buffer is posted
                    // once with all three.
                    deviceLogBuffer.append(deviceLogsResponse.get("logKey"));
                    if ((boolean) deviceLogsResponse.get("logRemainingIndicatorKey")) {
                        // Send next command
                        getConfigurationManager().retrieveLog(responseHandler);
                    } else {
                        // Log retrieval finished
                        responseMap.put(Parameter.DeviceLogs, deviceLogBuffer.toString());
                        postResponseOnUiThread(responseHandler, responseMap);
                        responseHandler = null;
                        // Clear log buffer
                        deviceLogBuffer.setLength(0);
                    }
                    break;
                }
                case UpdateRsaOaepPublicKeyDynamically: {
                    responseMap.putAll(LandiResponseParser.parseUpdateRsaOaepPublicKeyResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case DeleteRsaOaepPublicKey:
                case SelectRsaOaepPublicKey: {
                    responseMap.putAll(LandiResponseParser.parseSelectAndDeletePublicKeyResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case RetrieveCertificateDataInitiateRSAOaep:
                case ExchangePublicKeysToInitiateRSAOaep: {
                    responseMap.putAll(LandiResponseParser.parseLoadRsaOaepCertificateResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ComputeMacMasterSession: {
                    responseMap.putAll(LandiResponseParser.parseComputeMacResponse(ByteUtils.byteArray2HexString(response)));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case VerifyMacMasterSession: {
                    responseMap.put(Parameter.VerifyMacResult, LandiResponseParser.parseVerifyMacResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetE2EEConfig: {
                    // The reply is decoded only when someone will receive it.
                    if (null != responseHandler) {
                        try {
                            // Everything but digits and semicolons is stripped, then values are
                            // paired in order with E2EEParameter's constants. Surplus values are
                            // ignored, and missing ones leave later parameters out. For example,
                            // 1;;2 splits into 1, empty and 2, and the empty entry fails parseInt,
                            // which sends the InvalidParameters error below.
                            String configStr = ByteUtils.byteArray2ASCIIString(response).replaceAll("[^0-9;]", "");
                            String[] configArr = configStr.split(";");
                            Map<E2EEParameter, Object> e2eeConfig = new HashMap<>();
                            E2EEParameter[] p = E2EEParameter.values();
                            for (int i = 0; i < p.length && i < configArr.length; i++) {
                                int configVal = Integer.parseInt(configArr[i]);
                                e2eeConfig.put(p[i], p[i].getEnumValue(configVal));
                            }
                            responseMap.put(Parameter.E2EEConfig, e2eeConfig);
                            postResponseOnUiThread(responseHandler, responseMap);
                            responseHandler = null;
                        } catch (Exception ex) {
                            LogUtils.write(TAG, ex);
                            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
                            postResponseOnUiThread(responseHandler, responseMap);
                            responseHandler = null;
                        }
                    }
                    break;
                }
                case GetRKIErrorCode: {
                    responseMap.putAll(LandiResponseParser.parseGetRKIErrorCodeResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadModuleVersion: {
                    responseMap.putAll(LandiResponseParser.parseReadModuleVersionResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetSystemCounter: {
                    responseMap.putAll(LandiResponseParser.parseGetSystemCounterResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case LedControl: {
                    responseMap.putAll(LandiResponseParser.parseLedControlResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case GetBatteryInfo: {
                    responseMap.putAll(LandiResponseParser.parseGetBatteryInfoResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case EnableiAP: {
                    responseMap.putAll(LandiResponseParser.parseEnableiAPResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                case ReadDeviceInfo: {
                    responseMap.putAll(LandiResponseParser.parseReadDeviceInfoResponse(response));
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
                default: {
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    break;
                }
            }
        }

        @Override
        public void onSuspended(Command command) {
            // Provisioning goes to its handler directly and keeps it, because the chunking flow
            // sends more data after each Suspended reply. Other commands post Suspended as their
            // final answer.
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, command);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Suspended);
            if (command == Command.JsonProvisioning) {
                responseHandler.onResponse(responseMap);
            } else {
                postResponseOnUiThread(responseHandler, responseMap);
                responseHandler = null;
            }
        }
    }

    @Override
    public void launchEchoCommand(DeviceResponseHandler deviceResponseHandler) {
        // A fixed echo payload. The reply is handled by the default branch of onSuccess, which
        // sends only the command and response code.
        String rawCommand = "FFFFFFFF0009010203040506070809";
        Command command = Command.EchoCommand;
        RuaCommand ruaCommand = new RuaCommand(command, rawCommand, mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void generateBeep(DeviceResponseHandler deviceResponseHandler) {
        // Answered through the default branch of onSuccess: the response holds only the command
        // and response code.
        RuaCommand ruaCommand = new RuaCommand(Command.GenerateBeep, LandiCommandHelper.getGenerateBeepCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void configureBeep(Boolean firstBeepOption, Boolean secondBeepOption, Boolean thirdBeepOption, DeviceResponseHandler deviceResponseHandler) {
        // Answered through the default branch of onSuccess, so only success or failure is
        // reported.
        RuaCommand ruaCommand = new RuaCommand(Command.ConfigureBeep, LandiCommandHelper.getConfigureBeepCommand(firstBeepOption, secondBeepOption, thirdBeepOption), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void displayPredefinedScreen(ScreenIndex screenIndex, LanguageCode languageCode, DeviceResponseHandler deviceResponseHandler) {
        // The screen and language are encoded by LandiCommandHelper; the reply carries only the
        // response code.
        RuaCommand ruaCommand = new RuaCommand(Command.DisplayPredefinedScreens, LandiCommandHelper.displayPredefinedScreensCommand(screenIndex, languageCode), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void resetDevice(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ResetDevice, LandiCommandHelper.getResetReaderCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void cancelLastCommand() {
        // Shares cancelWait with stopWaitingForMagneticCardSwipe.
        cancelWait();
    }

    private void cancelWait() {
        LogUtils.write(TAG, "cancelWait");
        // The refusal error is marked as expected only when the manager accepted the cancel. A
        // cancel it refuses leaves the flag as it was and is only logged.
        if (communicationManager.cancelExecute()) {
            cancelWaitPending = true;
        } else {
            LogUtils.write(TAG, "Cannot cancel at this point");
        }
    }

    @Override
    public void getLastErrorCode(DeviceResponseHandler deviceResponseHandler) {
        // Answered locally from the adapter's static last error code, with no command sent to the
        // reader.
        EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
        responseMap.put(Parameter.Command, Command.LastErrorCode);
        responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
        responseMap.put(Parameter.LastErrorCode, LandiCommunicationAdapter.lastErrorCode);
        postResponseOnUiThread(deviceResponseHandler, responseMap);
    }

    @Override
    public void startCalibration(Context context, CalibrationListener calibrationListener) {
        // Calibration can run before any open: an adapter is created and given this context only
        // when none exists yet.
        if (communicationManager.getCommunicationAdapter() == null) {
            communicationManager.setCommunicationAdapter(new LandiCommunicationAdapter());
            communicationManager.getCommunicationAdapter().setContext(context);
        }
        communicationManager.startCalibration(calibrationListener);
    }

    @Override
    public void stopCalibration(Context context) {
        communicationManager.stopCalibration();
    }

    @Override
    public void stopInitialization() {
        // Stops an open in progress; whatever the manager then reports reaches the callback given
        // to that open.
        communicationManager.cancelOpen();
    }

    @Override
    public void getBatteryLevelWithChargingStatus(DeviceResponseHandler deviceResponseHandler) {
        // Answered by the BatteryInfoWithChargingStatus branch, where 0xFF means charging and
        // other levels are capped at 100.
        RuaCommand ruaCommand = new RuaCommand(Command.BatteryInfoWithChargingStatus, LandiCommandHelper.getBatteryLevelWithChargingStatusCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getBatteryStatus(DeviceResponseHandler deviceResponseHandler) {
        // Answered by the BatteryInfo branch, which caps the level at 100.
        RuaCommand ruaCommand = new RuaCommand(Command.BatteryInfo, LandiCommandHelper.getBatteryStatusCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void sendRawcommand(String rawCmd, DeviceResponseHandler handler) {
        Command command = Command.RawCommand;
        // The string is sent as given. The reply hex comes back in RawResponse, and with a status
        // appended in RawResponseWithResponseCode.
        RuaCommand ruaCommand = new RuaCommand(command, rawCmd, mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(handler));
    }

    @Override
    public void setCommandTimeout(Integer timeout) {
        // Unboxed into the int field, so a null timeout throws NullPointerException. Commands
        // already built keep their timeout.
        mTimeout = timeout;
    }

    @Override
    public void readMifareUltraLight(DeviceResponseHandler deviceResponseHandler) {
        // Each read gets a fresh chain object, so page and the hex buffer start empty.
        ChainAPDUCommands chainAPDUCommands = new ChainAPDUCommands();
        chainAPDUCommands.resultSB = new StringBuilder();
        chainAPDUCommands.handler = deviceResponseHandler;
        chainAPDUCommands.execute();
    }

    @Override
    public void readVersion(final DeviceResponseHandler deviceResponseHandler) {
        // Served from the cache when a valid version was read since the last release or status
        // post; the reply then is built locally.
        if (null != readerVersionMap) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, Command.ReadVersion);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            responseMap.putAll(readerVersionMap);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ReadVersion, LandiCommandHelper.getReadVersionCommand(), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        }
    }

    @Override
    public void readVersionExt(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ReadVersionExt, LandiCommandHelper.getReadVersionCommandExt(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void readDeviceInfo(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ReadDeviceInfo, LandiCommandHelper.getReadDeviceInfoCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void readModuleVersion(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ReadModuleVersion, LandiCommandHelper.getReadModuleVersionCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getDeviceStatistics(DeviceResponseHandler deviceResponseHandler) {
        // Reported as not supported without contacting the reader.
        sendCommandNotSupportedError(Command.DeviceStatistics, deviceResponseHandler);
    }

    @Override
    public void enableFirmwareUpdateMode(DeviceResponseHandler deviceResponseHandler) {
        sendCommandNotSupportedError(Command.EnableFirmwareUpdateMode, deviceResponseHandler);
    }

    @Override
    public void getRKIErrorCode(DeviceResponseHandler deviceResponseHandler) {
        // The reply is decoded by the GetRKIErrorCode branch of onSuccess.
        RuaCommand ruaCommand = new RuaCommand(Command.GetRKIErrorCode, LandiCommandHelper.getGetRKIErrorCodeCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getSystemCounter(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetSystemCounter, LandiCommandHelper.getGetSystemCounterCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getBatteryInfo(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetBatteryInfo, LandiCommandHelper.getGetBatteryInfoCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void ledControl(LEDMode led1, LEDMode led2, LEDMode led3, LEDMode led4, DeviceResponseHandler deviceResponseHandler) {
        // Each of the four LEDs gets its own mode in one command; the reply is decoded by the
        // LedControl branch.
        RuaCommand ruaCommand = new RuaCommand(Command.LedControl, LandiCommandHelper.getLedControlCommand(led1, led2, led3, led4), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void loadSessionKey(Integer keyIndex, String keyName, String keyValue, String initalVector, String checkValue, String encryptedVector, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Rejected without sending when the key name, value or vector is empty, or the index is
        // outside 0 to 1. Index 1 also requires a check value, while index 0 does not. A null
        // index throws when it is unboxed for the comparison.
        if (TextUtils.isEmpty(keyName) || 1 < keyIndex || 0 > keyIndex || TextUtils.isEmpty(keyValue) || TextUtils.isEmpty(initalVector) || (1 == keyIndex && TextUtils.isEmpty(checkValue))) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.LoadSessionKey);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.LoadSessionKey, LandiCommandHelper.getLoadSessionKeyCommand(keyIndex.intValue(), keyName, keyValue, initalVector, checkValue, encryptedVector), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void loadSessionKey(Integer keyIndex, KeyUsage keyUsage, String keyValue, String initalVector, String checkValue, String encryptedVector, DeviceResponseHandler rbaDeviceResponseHandler) {
        // This form always requires a check value, whatever the index, along with a key value, an
        // initial vector and an index of 0 or 1.
        if (TextUtils.isEmpty(keyValue) || 1 < keyIndex || 0 > keyIndex || TextUtils.isEmpty(initalVector) || TextUtils.isEmpty(checkValue)) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.LoadSessionKey);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.LoadSessionKey, LandiCommandHelper.getLoadSessionKeyCommand(keyIndex.intValue(), keyUsage, keyValue, initalVector, checkValue, encryptedVector), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void enableiAP(Boolean data, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.EnableiAP, LandiCommandHelper.getEnableiAPCommand(data), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void selectE2EKey(Integer keyIndex, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Answered through the default branch of onSuccess, which reports only the response code.
        RuaCommand ruaCommand = new RuaCommand(Command.SelectE2EKey, LandiCommandHelper.getSelectE2ECommand(keyIndex), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void getE2EEConfig(DeviceResponseHandler rbaDeviceResponseHandler) {
        LogUtils.writeInfo(TAG, "start E2EECustomConfig");
        String rawCommand = LandiCommandHelper.getE2EECustomConfigCommand();
        // The reply is decoded by the GetE2EEConfig branch of onSuccess into a map keyed by
        // E2EEParameter.
        RuaCommand command = new RuaCommand(Command.GetE2EEConfig, rawCommand, mTimeout);
        command.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void setE2EEObfuscationLevel(int level, DeviceResponseHandler handler) {
        LogUtils.writeInfo(TAG, "setE2EEObfuscationLevel");
        // The level is encoded by LandiCommandHelper; the reply carries only the response code.
        RuaCommand ruaCommand = new RuaCommand(Command.E2EEObfuscationLevel, LandiCommandHelper.getE2EEObfuscationLevelCommand(level), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(handler));
    }

    @Override
    public void exchangeAPDU(APDUResponseType mode, PaymentInterface paymentInterface, Integer page, DeviceResponseHandler handler) {
        // A single exchange, answered by the APDUExchange branch, which adds the parsed answer.
        // readMifareUltraLight chains such exchanges itself.
        RuaCommand ruaCommand = new RuaCommand(Command.APDUExchange, LandiCommandHelper.getAPDUExchangeCommand(mode, paymentInterface, page), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(handler));
    }

    @Override
    public void enableRkiMode(DeviceResponseHandler rbaDeviceResponseHandler) {
        // Gated on RKI support; otherwise the reader is not contacted.
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.EnableRkiMode, rbaDeviceResponseHandler);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.EnableRkiMode, LandiCommandHelper.getEnableRkiModeCommand(), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void readCertificateFilesVersion(DeviceResponseHandler rbaDeviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.ReadCertificateFilesVersion, rbaDeviceResponseHandler);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ReadCertificateFilesVersion, LandiCommandHelper.getReadCertificateFilesVersionCommand(), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void readKeyMappingInfo(DeviceResponseHandler rbaDeviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.ReadKeyMappingInfo, rbaDeviceResponseHandler);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ReadKeyMappingInfo, LandiCommandHelper.getReadKeyMappingInfoCommand(), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }

    }

    @Override
    public void computeMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, String data, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Only the key data and the data are checked for null; the algorithm is passed to the
        // command builder as given.
        if (null == keyData || null == data) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ComputeMacMasterSession);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ComputeMacMasterSession, LandiCommandHelper.getComputeMacCommand(macAlgorithm, keyData, data), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void triggerRki(String propertyFileName, DeviceResponseHandler rbaDeviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.TriggerRki, rbaDeviceResponseHandler);
        } else {
            // Handed to the communication manager rather than built as a RuaCommand, so mTimeout
            // is not applied here.
            communicationManager.triggerRki(propertyFileName, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void destroyDeviceConfig(DeviceResponseHandler deviceResponseHandler) {
        LogUtils.writeInfo(TAG, "start destroyDeviceConfig");
        // Answered through the default branch of onSuccess, reporting only success or failure.
        String rawCommand = LandiCommandHelper.getDestroyDeviceConfigCommand();
        RuaCommand command = new RuaCommand(Command.DestroyDeviceConfig, rawCommand, mTimeout);
        command.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void verifyMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, String data, String macValue, DeviceResponseHandler rbaDeviceResponseHandler) {
        // The key data, data and expected MAC must all be present. The reply's verdict is returned
        // in VerifyMacResult.
        if (null == keyData || null == data || null == macValue) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.VerifyMacMasterSession);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.VerifyMacMasterSession, LandiCommandHelper.getVerifyMacCommand(macAlgorithm, keyData, data, macValue), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void computeMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, Boolean isCreditGuardTdes, Integer sizeOfClearData, Integer sizeOfEncryptedData, String data, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Same null checks as the shorter form. The extra sizing and TDES flag go to the command
        // builder as given.
        if (null == keyData || null == data) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ComputeMacMasterSession);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ComputeMacMasterSession, LandiCommandHelper.getComputeMacCommand(macAlgorithm, keyData, isCreditGuardTdes, sizeOfClearData, sizeOfEncryptedData, data), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    @Deprecated
    public void submitAIDList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Replaces any queued AIDs with a copy of the set, then sends the first batch of up to
        // five; onSuccess sends the rest.
        aidList = new ArrayList<>(applicationIdentifiers);
        submitAidBatch(Command.SubmitAIDsList, rbaDeviceResponseHandler);
    }

    @Override
    @Deprecated
    public void submitContactlessAIDList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Contactless AIDs are queued and batched the same way, under their own command.
        aidList = new ArrayList<>(applicationIdentifiers);
        submitAidBatch(Command.SubmitContactlessAIDsList, rbaDeviceResponseHandler);
    }

    @Override
    @Deprecated
    public void submitAIDWithTLVDataList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler) {
        // AIDs with TLV data are queued and batched the same way, under their own command.
        aidList = new ArrayList<>(applicationIdentifiers);
        submitAidBatch(Command.SubmitAIDsWithTLVDataList, rbaDeviceResponseHandler);
    }

    @Override
    @Deprecated
    public void submitPublicKey(PublicKey publicKey, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Answered through the default branch of onSuccess with only the response code.
        RuaCommand ruaCommand = new RuaCommand(Command.SubmitPublicKey, LandiCommandHelper.getSubmitPublicKeyListCommand(publicKey), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    @Deprecated
    public void clearPublicKeys(DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ClearPublicKeys, LandiCommandHelper.getClearPubliKeysCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    @Deprecated
    public void clearAIDSList(DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ClearAIDsList, LandiCommandHelper.getClearAIDsListCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setUserInterfaceOptions(DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ConfigureUserInterfaceOptions, LandiCommandHelper.getSetUserInterfaceOptionsCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setUserInterfaceOptions(Integer minimumSystemTimeout, LanguageCode languageCode, Byte expectedTlvTagsBitmap, Byte networkMode, DeviceResponseHandler receiptDeviceResponseHandler) {
        // The timeout is in seconds and must give 3000 to 65535 milliseconds, so 3 to 65 seconds:
        // 65 gives 65000 and passes, 66 gives 66000 and fails. The network mode must be 0 or 1.
        // Null arguments throw when unboxed.
        if (65535 < minimumSystemTimeout * 1000
                || 3000 > minimumSystemTimeout * 1000
                || 0 != networkMode && 1 != networkMode) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ConfigureUserInterfaceOptions);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(receiptDeviceResponseHandler, rbaResponseMap);
        } else {
            // For example, a timeout of 10 becomes 10000, written as 2710. It is followed by the
            // language hex, the bitmap and the network mode, each of the last two as two hex
            // digits.
            String options = String.format("%04X%s%02X%02X", minimumSystemTimeout * 1000, languageCode.getISO689CodeInHex(), expectedTlvTagsBitmap, networkMode);
            // The option string's byte count goes in front as four hex digits, and 00 is added at
            // the end. For example, 12 hex characters of options give 0006.
            String optionsWithLength = String.format("%04X%s00", options.length() / 2, options);

            RuaCommand ruaCommand = new RuaCommand(Command.ConfigureUserInterfaceOptions, "FF810600" + optionsWithLength, mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(receiptDeviceResponseHandler));
        }
    }

    @Override
    @Deprecated
    public void setUserInterfaceOptions(Integer minimumSystemTimeout, LanguageCode languageCode, Set<LanguageCode> terminalLanguages, Boolean requestSignatureCapture, Byte expectedTlvTagsBitmap, Byte networkMode, DeviceResponseHandler receiptDeviceResponseHandler) {
        // Same range rules as the shorter form; the extended options are encoded by
        // LandiCommandHelper.
        if (65535 < minimumSystemTimeout * 1000
                || 3000 > minimumSystemTimeout * 1000
                || 0 != networkMode && 1 != networkMode) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ConfigureUserInterfaceOptions);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(receiptDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.ConfigureUserInterfaceOptions, LandiCommandHelper.getExtendedSetUserInterfaceOptionsCommand(minimumSystemTimeout, languageCode, terminalLanguages, requestSignatureCapture, expectedTlvTagsBitmap, networkMode), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(receiptDeviceResponseHandler));
        }
    }

    @Override
    public void setE2EECustomConfig(E2EEMode e2EEMode, int algorithmCarrier, boolean includeBDKID, EndPanEncryptionType endPanEncryptionType, EncryptionType encryptionType, PaddingType paddingType, MSRFormat MSRFormat, EMVFormat EMVFormat, DeviceResponseHandler deviceResponseHandler) {
        LogUtils.writeInfo(TAG, "start E2EECustomConfig");
        // All eight settings go into one command built by LandiCommandHelper; the reply carries
        // only the response code.
        String rawCommand = LandiCommandHelper.getSetE2EECustomConfigCommand(e2EEMode, algorithmCarrier, includeBDKID, endPanEncryptionType, encryptionType, paddingType, MSRFormat, EMVFormat);
        RuaCommand command = new RuaCommand(Command.SetE2EECustomConfig, rawCommand, mTimeout);
        command.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void resetE2EECustomConfig(DeviceResponseHandler deviceResponseHandler) {
        LogUtils.writeInfo(TAG, "start resetE2EECustomConfig");
        String rawCommand = LandiCommandHelper.resetE2EECustomConfigCommand();
        RuaCommand command = new RuaCommand(Command.ResetE2EECustomConfig, rawCommand, mTimeout);
        command.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getDeviceCapabilities(DeviceResponseHandler deviceResponseHandler) {
        // Served from the cache when valid capabilities were read since the last release or status
        // post.
        if (null != capabilitiesMap) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, Command.ReadCapabilities);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            responseMap.putAll(capabilitiesMap);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }
        RuaCommand ruaCommand = new RuaCommand(Command.ReadCapabilities, LandiCommandHelper.getReadCapabilitiesCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void updateFirmware(String filePath, Integer numberOfPagesToSendBeforeWaitingForAnAckFromTheDevice, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Firmware updates are reported as not supported, whatever the file or paging argument.
        this.sendCommandNotSupportedError(Command.UpdateFirmware, rbaDeviceResponseHandler);
    }

    @Override
    @Deprecated
    public void setFirmwareVersion(FirmwareComponentType firmwareComponentType, String versionCode, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Version codes longer than 30 characters are rejected locally; a null code throws at the
        // length check.
        if (versionCode.length() > 30) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.SetFirmwareVersion);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(rbaDeviceResponseHandler, rbaResponseMap);
        } else {
            RuaCommand ruaCommand = new RuaCommand(Command.SetFirmwareVersion, LandiCommandHelper.getSetFirmwareVersionCommand(firmwareComponentType, versionCode), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
        }
    }

    @Override
    public void getFirmwareVersion(FirmwareComponentType firmwareComponentType, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetFirmwareVersion, LandiCommandHelper.getGetFirmwareVersionCommand(firmwareComponentType), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void updateFirmware(String filePath, DeviceResponseHandler rbaDeviceResponseHandler) {
        // Delegates with a page count of 0, so it too reports not supported.
        this.updateFirmware(filePath, 0, rbaDeviceResponseHandler);
    }

    @Override
    public void getFirmwareChecksumInfo(FirmwareChecksumType firmwareChecksumType, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetFirmwareChecksumInfo, LandiCommandHelper.getFirmwareChecksumCommand(firmwareChecksumType), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void updateRsaOaepPublicKeyDynamically(String firmwareName, String modulus, String exponent, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.UpdateRsaOaepPublicKeyDynamically, LandiCommandHelper.getUpdateRsaOaepPublicKeyDynamicallyCommand(firmwareName, modulus, exponent), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));

    }

    @Override
    public void selectRsaOaepPublicKey(String publicKeyIndexToSelect, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.SelectRsaOaepPublicKey, LandiCommandHelper.getSelectRsaOaepPublicKeyCommand(publicKeyIndexToSelect), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void deleteRsaOaepPublicKey(String publicKeyIndexToDelete, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.DeleteRsaOaepPublicKey, LandiCommandHelper.getDeleteRsaOaepPublicKeyCommand(publicKeyIndexToDelete), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void performJsonProvisioning(String jsonFile, DeviceResponseHandler deviceResponseHandler) throws IOException {
        // The whole file is read into memory first, one line at a time, each with a newline added.
        String json = readFileContents(jsonFile);
        performJsonProvisioningString(json, deviceResponseHandler);
    }

    @Override
    public void performJsonProvisioningString(String json, DeviceResponseHandler deviceResponseHandler) {
        // The JSON travels as hex. The start command announces the length of that hex string, and
        // sendJsonChunk then sends it in slices.
        String hexEncodedJson = HexUtils.convertASCII2HexaDecimal(json);
        //first start the provisioning process
        RuaCommand ruaCommand = new RuaCommand(Command.JsonProvisioning, LandiCommandHelper.getStartJsonProvisioningCommand(hexEncodedJson.length()), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> responseMap) {
                // A Suspended reply to the start means the reader wants data. Chunking begins,
                // with this same handler receiving what the chunks end with.
                if (responseMap.get(Parameter.ResponseCode) == ResponseCode.Suspended) {
                    //now that we've started the provisioning process, we start sending it chunks
                    sendJsonChunk(hexEncodedJson, 0, this);
                } else {
                    // Only success updates the expected DOLs, parsed from the JSON just sent, so
                    // the decoder matches the new configuration. Other results are passed on as
                    // they are.
                    if (responseMap.get(Parameter.ResponseCode) == ResponseCode.Success) {
                        //now fill in the appropriate expected fields for the transports
                        setExpectedDOLs(json);
                    }

                    //post up the response to the parent activity
                    postResponseOnUiThread(deviceResponseHandler, new EnumMap<>(responseMap));
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String moreMessageDetail) {
                // Chunk progress, already labeled n/total by sendJsonChunk's wrapper, is posted to
                // the caller.
                postProgressOnUiThread(deviceResponseHandler, progressMessage, moreMessageDetail);
            }
        }));
    }

    @Override
    public void enableVasModeForMerchant(VasMode mode, String merchantAccountIdentifier, DeviceResponseHandler deviceResponseHandler) {
        // The mode and merchant identifier are encoded by LandiCommandHelper; the reply carries
        // only the response code.
        RuaCommand ruaCommand = new RuaCommand(Command.EnableVasModeForMerchant, LandiCommandHelper.getEnableVasModeForMerchantCommand(mode, merchantAccountIdentifier), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setApplicationSelectionFlag(ApplicationSelectionOption applicationSelectionOption, DeviceResponseHandler deviceResponseHandler) {
        // Reported as not supported without contacting the reader.
        sendCommandNotSupportedError(Command.SetApplicationSelectionFlag, deviceResponseHandler);
    }

    @Override
    @Deprecated
    public void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions,
                                                       Boolean disableEMVCardBlockingCheck, Boolean disableServiceCodeFallbackCheck,
                                                       Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand,
                                                       Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing,
                                                       Boolean setPOSEntryModeTo79, Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction,
                                                       DeviceResponseHandler deviceResponseHandler) {
        // Passes -1 as the reader transaction timeout, which leaves the timeout out of the
        // command.
        configureContactlessTransactionOptions(enableMagstripeModeForContactlessTransactions, disableEMVCardBlockingCheck, disableServiceCodeFallbackCheck,
                disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, enableFullMagstripeModeForContactlessTransactions,
                omitTipProcessing, setPOSEntryModeTo79, options, doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, -1,
                deviceResponseHandler);
    }

    @Override
    @Deprecated
    public void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck,
                                                       Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand,
                                                       Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79,
                                                       Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, Integer readerTransactionTimeout,
                                                       DeviceResponseHandler deviceResponseHandler) {
        // Both extra first-byte options default to false.
        configureContactlessTransactionOptions(enableMagstripeModeForContactlessTransactions, disableEMVCardBlockingCheck, disableServiceCodeFallbackCheck,
                disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, enableFullMagstripeModeForContactlessTransactions,
                omitTipProcessing, setPOSEntryModeTo79, options, doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction,
                Boolean.FALSE, Boolean.FALSE, readerTransactionTimeout, deviceResponseHandler);
    }

    @Override
    @Deprecated
    public void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck,
                                                       Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand,
                                                       Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79,
                                                       Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction,
                                                       Boolean firstByteBit5Option, Boolean firstByteBit4Option, Integer readerTransactionTimeout,
                                                       DeviceResponseHandler deviceResponseHandler) {
        // The feature flag defaults to false.
        configureContactlessTransactionOptions(enableMagstripeModeForContactlessTransactions, disableEMVCardBlockingCheck, disableServiceCodeFallbackCheck,
                disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, enableFullMagstripeModeForContactlessTransactions,
                omitTipProcessing, setPOSEntryModeTo79, options, doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction,
                firstByteBit5Option, firstByteBit4Option, readerTransactionTimeout, Boolean.FALSE, deviceResponseHandler);
    }

    @Override
    @Deprecated
    public void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck,
                                                       Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand,
                                                       Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79,
                                                       Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction,
                                                       Boolean firstByteBit5Option, Boolean firstByteBit4Option, Integer readerTransactionTimeout,
                                                       Boolean apFeatureFlag, DeviceResponseHandler deviceResponseHandler) {

        // Contactless options exist only on readers with NFC.
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessTransaction, deviceResponseHandler);
            return;
        }

        // Timeouts above 65535 do not fit the command's four hex digits and are rejected. A null
        // timeout throws when unboxed here.
        if (65535 < readerTransactionTimeout) {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ConfigureContactlessTransaction);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, rbaResponseMap);
        } else {
            // The flags are packed into two bytes; each Boolean is unboxed, so a null flag throws
            // NullPointerException. For example, apFeatureFlag, magstripe mode and the
            // service-code flag give 0x80 | 0x40 | 0x02 = 0xC2.
            byte optionsEnabled = 0;
            // The first assignment replaces the zero start value, so 0x80 is simply the first bit
            // set.
            optionsEnabled = (byte) (apFeatureFlag ? 0x80 : optionsEnabled);
            optionsEnabled = (byte) (firstByteBit5Option ? optionsEnabled | 0x10 : optionsEnabled);
            optionsEnabled = (byte) (firstByteBit4Option ? optionsEnabled | 0x08 : optionsEnabled);
            optionsEnabled = (byte) (enableMagstripeModeForContactlessTransactions ? optionsEnabled | 0x40 : optionsEnabled);
            optionsEnabled = (byte) (disableEMVCardBlockingCheck ? optionsEnabled | 0x04 : optionsEnabled);
            optionsEnabled = (byte) (disableServiceCodeFallbackCheck ? optionsEnabled | 0x02 : optionsEnabled);
            optionsEnabled = (byte) (disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand ? optionsEnabled | 0x01 : optionsEnabled);

            // For example, omitting tips and keeping the RF field powered give 0x10 | 0x01 = 0x11.
            byte optionsEnabled2 = 0;
            optionsEnabled2 = (byte) (enableFullMagstripeModeForContactlessTransactions ? 0x80 : optionsEnabled2);
            optionsEnabled2 = (byte) (omitTipProcessing ? optionsEnabled2 | 0x10 : optionsEnabled2);
            optionsEnabled2 = (byte) (setPOSEntryModeTo79 ? optionsEnabled2 | 0x08 : optionsEnabled2);
            optionsEnabled2 = (byte) (options ? optionsEnabled2 | 0x04 : optionsEnabled2);
            optionsEnabled2 = (byte) (doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction ? optionsEnabled2 | 0x01 : optionsEnabled2);

            // A negative timeout leaves the timeout out of the command
            String rawCommand = -1 < readerTransactionTimeout
                    ? String.format("FF8124000004%02X%02X%04X00", optionsEnabled & 0xFF, optionsEnabled2 & 0xFF, readerTransactionTimeout)
                    : String.format("FF8124000002%02X%02X00", optionsEnabled & 0xFF, optionsEnabled2 & 0xFF);

            RuaCommand ruaCommand = new RuaCommand(Command.ConfigureContactlessTransaction, rawCommand, mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        }
    }

    @Override
    public void waitForInsertion(Integer timeout, PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler) {
        // The timeout is in seconds and is sent in milliseconds, which must fit 0xFFFF. So 0 to 65
        // pass, while 66, giving 66000, or a negative value are rejected without sending.
        if (((timeout * 1000) <= 0xFFFF && timeout >= 0)) {
            canCallCancelWait = true;
            Command command = Command.WaitForInsertion;
            RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getWaitForInsertionCommand(timeout * 1000, paymentInterface), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        } else {
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, Command.WaitForInsertion);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
        }
    }

    @Override
    public void sendCommand(Map<Parameter, Object> parameters, DeviceResponseHandler deviceResponseHandler) {
        LogUtils.write(TAG, "sendCommand");
        // The command must be present; a null command makes the switch throw NullPointerException.
        Command command = (Command) parameters.get(Parameter.Command);
        EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);

        switch (command) {
            case EMVStartTransaction: {
                // A new transaction makes cancelling applicable and clears the cached KSN, so
                // handleDeviceResponse fetches fresh encryption status.
                canCallCancelWait = true;
                encryptedDataStatus = null;
                break;
            }
            case EMVFinalApplicationSelection: {
                // Answer the selection of the saved AID from the saved EMV response
                if (getType() == DeviceType.RP350x && savedEmvResponse != null) {
                    Parameter name = Parameter.ApplicationIdentifier;
                    // Only a selection of exactly the AID that was offered replays the saved
                    // reply; any other AID falls through to a real selection command.
                    if ((parameters.containsKey(name)) && (parameters.get(name).toString().equals(pendingAid))) {
                        ResponseHandlerCommandCallback callback1 = new ResponseHandlerCommandCallback(deviceResponseHandler);
                        // The saved reply is fed through a fresh callback, just as a real one
                        // would be: sent notice, a completed-selection progress (which also ends
                        // cancelling), then onSuccess decoding it as the selection's answer.
                        callback1.onCommandSent(command, null);
                        callback1.onProgress(Command.EMVFinalApplicationSelection, ProgressMessage.ApplicationSelectionCompleted, "C002");
                        callback1.onSuccess(Command.EMVFinalApplicationSelection, savedEmvResponse);

                        // Consumed once, so a second selection is sent to the reader.
                        savedEmvResponse = null;
                        pendingAid = null;
                        return;
                    }
                }
                RuaCommand finalSelectionCommand = new RuaCommand(command, LandiCommandHelper.getFinalAppSelectionCommand(parameters), mTimeout);
                finalSelectionCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
                return;
            }
            case EMVTransactionData:
            case EMVCompleteTransaction:
                break;
            case EMVTransactionStop:
                // Stopping the transaction drops any reply held for selection, so a later
                // selection is not answered from it.
                if (getType() == DeviceType.RP350x && savedEmvResponse != null) {
                    savedEmvResponse = null;
                    pendingAid = null;
                }

                RuaCommand ruaCmd = new RuaCommand(command, LandiCommandHelper.getTransactionStopCommand(parameters), mTimeout);
                ruaCmd.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
                return;
            case EMVResumeTransaction:
                RuaCommand ruaCommand2 = new RuaCommand(command, LandiCommandHelper.getResumeTransactionCommand(), mTimeout);
                ruaCommand2.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
                return;
            default:
                // Any command not listed returns without sending anything or posting a response.
                return;
        }

        // Start, data and complete steps share one builder that encodes the parameters for this
        // device type.
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getTransactionCommand(getType(), parameters), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void waitForCardRemoval(Integer pollingInterval, DeviceResponseHandler deviceResponseHandler) {
        // With no interface given, it waits for removal from ICC.
        waitForCardRemoval(pollingInterval, PaymentInterface.ICC, deviceResponseHandler);
    }

    @Override
    public void waitForCardRemoval(Integer pollingInterval, PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler) {
        // The interval is in seconds and must fit 0xFFFF once multiplied by 1000, so 0 to 65 are
        // accepted.
        if (((pollingInterval * 1000) <= 0xFFFF && pollingInterval >= 0)) {
            canCallCancelWait = true;
            Command command = Command.WaitForCardRemoval;
            // Unlike other commands, the polling interval itself is the RuaCommand timeout rather
            // than mTimeout.
            RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getWaitForCardRemovalCommand(pollingInterval * 1000, paymentInterface), pollingInterval);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        } else {
            EnumMap<Parameter, Object> responseMap = new EnumMap<>(Parameter.class);
            responseMap.put(Parameter.Command, Command.WaitForCardRemoval);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
        }
    }

    @Override
    public void powerUpCard(PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.PowerUpCard, LandiCommandHelper.getPowerCardCommand(true, paymentInterface), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void powerDownCard(PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.PowerDownCard, LandiCommandHelper.getPowerCardCommand(false, paymentInterface), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getAlreadyPairedDevices(Context context, String namePrefixFilter, DeviceResponseHandler deviceResponseHandler) {
        // Starts as an error response and is switched to Success only when the scan completes.
        Map<Parameter, Object> rbaResponseMap = new HashMap<>();
        rbaResponseMap.put(Parameter.Command, Command.alreadyPairedDevices);
        rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);

        try {
            // Any exception here is caught below and reported through ErrorDetails. Examples
            // include a device without a Bluetooth adapter, a device with a null name, or a
            // failing isConnected reflection call.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            Map<String, Object> deviceList = new HashMap<>();
            for (BluetoothDevice d : pairedDevices) {
                // Matches the filter anywhere in the name, ignoring case. Devices with the same
                // name end up as one entry of the map.
                if (d.getName().toLowerCase().contains(namePrefixFilter.toLowerCase())) {
                    String connectionStatus = (isConnected(d)) ? "Connected" : "Paired";
                    deviceList.put(d.getName(), connectionStatus);
                }
            }

            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            rbaResponseMap.put(Parameter.RawResponse, deviceList);
            // Reported directly on the calling thread, not posted to the UI thread like other
            // responses.
            deviceResponseHandler.onResponse(rbaResponseMap);
        } catch (Exception e) {
            rbaResponseMap.put(Parameter.ErrorDetails, e.getMessage());
            deviceResponseHandler.onResponse(rbaResponseMap);
        }
    }

    @Override
    public void startVas(Integer timeoutSeconds, Boolean validateAboveThresholdAmount, Boolean validateBelowThresholdAmount, Boolean requestCardSwipe, DeviceResponseHandler deviceResponseHandler) {
        // The reply is decoded by the StartVas branch of onSuccess, which reads two status bytes
        // and makes cancelling applicable again.
        RuaCommand ruaCommand = new RuaCommand(Command.StartVas, LandiCommandHelper.getStartVasCommand(timeoutSeconds, validateAboveThresholdAmount, validateBelowThresholdAmount, requestCardSwipe), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void stopWaitingForMagneticCardSwipe() {
        // Stops the swipe wait through the same cancel path as cancelLastCommand.
        cancelWait();
    }

    @Override
    public void disableContactless(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.DisableContactless, deviceResponseHandler);
            return;
        }
        // The helper's flag picks disable here and enable in enableContactless.
        RuaCommand ruaCommand = new RuaCommand(Command.DisableContactless, LandiCommandHelper.getEnableContactlessCommand(false), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setAmountDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        // The caller's list is changed in place: KSN and EncryptedTrack are removed before it is
        // used both for decoding and for the command sent to the reader.
        setExpectedAmountDOL(parameters);

        Command command = Command.ConfigureAmountDOLData;
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, parameters), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void waitForMagneticCardSwipe(DeviceResponseHandler deviceResponseHandler) {
        LogUtils.writeInfo(TAG, "startMagStripeTransaction");
        canCallCancelWait = true;
        // The reply is decoded as magnetic card data and is always followed by an
        // EncryptedDataStatus request before the caller gets the response.
        RuaCommand ruaCommand = new RuaCommand(Command.WaitForMagneticCardSwipe, LandiCommandHelper.getReadMagStripeCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setResponseDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        setExpectedResponseDOL(parameters);
        Command command = Command.ConfigureResponseDOLData;
        // The stored list is the one passed in, so the command carries exactly the parameters
        // given.
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, responseDOL), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setOnlineDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        setExpectedOnlineDOL(parameters);
        Command command = Command.ConfigureOnlineDOLData;
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, onlineDOL), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setMagStripeDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        setExpectedMagStripeDOL(parameters);
        Command command = Command.ConfigureMagStripeDOL;
        // The same list becomes both the decoding list and the configuration sent to the reader.
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, magstripeDOL), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setContactlessResponseDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        // Contactless DOLs are neither stored nor sent on readers without NFC.
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessResponseDOLData, deviceResponseHandler);
            return;
        }

        setExpectedContactlessResponseDOL(parameters);
        Command command = Command.ConfigureContactlessResponseDOLData;
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, contactlessResponseDOL), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setContactlessOnlineDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessOnlineDOLData, deviceResponseHandler);
            return;
        }

        setExpectedContactlessOnlineDOL(parameters);
        Command command = Command.ConfigureContactlessOnlineDOLData;
        RuaCommand ruaCommand = new RuaCommand(command, LandiCommandHelper.getConfigureDOLListCommand(command, contactlessOnlineDOL), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getCardInsertionStatus(SmartCardType smartCardType, DeviceResponseHandler deviceResponseHandler) {
        // The insertion state is decoded into CardInsertionStatus for the given card slot type.
        RuaCommand ruaCommand = new RuaCommand(Command.CardInsertionStatus, LandiCommandHelper.getCardInsertionStatusCommand(smartCardType), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void getCardInsertionStatus(final DeviceResponseHandler deviceResponseHandler) {
        // This form checks the ICC slot.
        RuaCommand ruaCommand = new RuaCommand(Command.CardInsertionStatus, LandiCommandHelper.getCardInsertionStatusCommand(SmartCardType.ICC), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void getCardPresenceInRFFieldStatus(DeviceResponseHandler deviceResponseHandler) {
        // The reply is decoded into IsCardPresentInRFField.
        RuaCommand ruaCommand = new RuaCommand(Command.CardPresenceInRFFieldStatus, LandiCommandHelper.getCardPresenceInRFFieldStatusCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void turnOffDevice(DeviceResponseHandler deviceResponseHandler) {
        // Answered through the default branch of onSuccess with only the response code.
        RuaCommand ruaCommand = new RuaCommand(Command.TurnOffDevice, LandiCommandHelper.getTurnOffDeviceCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void deleteLog(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.DeleteLog, LandiCommandHelper.getDeleteLogCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void startLogRecord(Boolean reCalculate, DeviceResponseHandler deviceResponseHandler) {
        // The recalculate flag is encoded by LandiCommandHelper; the other form always passes
        // true.
        RuaCommand ruaCommand = new RuaCommand(Command.StartLogRecord, LandiCommandHelper.getStartLogRecordCommand(reCalculate), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void startLogRecord(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.StartLogRecord, LandiCommandHelper.getStartLogRecordCommand(Boolean.TRUE), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void stopLogRecord(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.StopLogRecord, LandiCommandHelper.getStopLogRecordCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void startLogRecordViaUSB(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.StartLogRecordViaUSB, LandiCommandHelper.getStartLogRecordViaUSBCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void stopLogRecordViaUSB(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.StopLogRecordViaUSB, LandiCommandHelper.getStopLogRecordViaUSBCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void resetLog(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ResetLog, LandiCommandHelper.getResetLogCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void retrieveLog(DeviceResponseHandler deviceResponseHandler) {
        // Retrieves one page of logs. The RetrieveLog branch of onSuccess calls this again with
        // the same handler until the reader reports no more.
        RuaCommand ruaCommand = new RuaCommand(Command.RetrieveLog, LandiCommandHelper.getRetrieveLogCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void bluetoothPairing(PairingBluetoothMode pairingBluetoothMode, String bluetoothAddress, DeviceResponseHandler deviceResponseHandler) {
        // The mode and address are encoded by LandiCommandHelper; the reply carries only the
        // response code.
        RuaCommand ruaCommand = new RuaCommand(Command.BluetoothPairing, LandiCommandHelper.getBluetoothPairingCommand(pairingBluetoothMode, bluetoothAddress), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void retrieveKSN(DeviceResponseHandler deviceResponseHandler) {
        // Reads the KSN at index 1; the reply body, as hex, is the KSN.
        RuaCommand ruaCommand = new RuaCommand(Command.RetrieveKSN, LandiCommandHelper.getRetrieveKSNCommand(1), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void retrieveKSN(Integer index, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.RetrieveKSN, LandiCommandHelper.getRetrieveKSNCommand(index), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void revokePublicKey(PublicKey publicKey, DeviceResponseHandler rbaDeviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.RevokePublicKey, LandiCommandHelper.getRevokePublicKeyCommand(publicKey), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(rbaDeviceResponseHandler));
    }

    @Override
    public void addVasMerchant(VasMode vasMode, String merchAcctId, String bankCode, String displayOption, DeviceResponseHandler deviceResponseHandler) {
        // The reply's first byte is checked by the AddVasMerchant branch, where 0x03 reports a bad
        // length.
        RuaCommand ruaCommand = new RuaCommand(Command.AddVasMerchant, LandiCommandHelper.getAddVasMerchantCommand(vasMode, merchAcctId, bankCode, displayOption), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void clearVasMerchants(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.ClearVasMerchants, LandiCommandHelper.getClearVASMerchantsCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void enableVasPlseState(Boolean data, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.EnableVasPlseState, LandiCommandHelper.getEnableVasPlseStateCommand(data), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void enableVasMode(VasMode vasMode, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.EnableVasMode, LandiCommandHelper.getEnableVasModeCommand(vasMode), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getVasMerchantCount(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetVasMerchantCount, LandiCommandHelper.getVASMerchantsCountCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getVasVersion(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetVasVersion, LandiCommandHelper.getVASVersionCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getVasErrorMessage(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetVasErrorMessage, LandiCommandHelper.getVASErrorMessageCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getVasExchangedMessageLog(DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.GetVasExchangedMessageLog, LandiCommandHelper.getVASExchangedMessageLogCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void getVasDataForMerchant(Integer merchantIndex, DeviceResponseHandler deviceResponseHandler) {
        // The reply is decoded by the GetVasDataForMerchant branch of onSuccess.
        RuaCommand ruaCommand = new RuaCommand(Command.GetVasDataForMerchant, LandiCommandHelper.getVasDataForMerchantCommand(merchantIndex), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    @Deprecated
    public void setEnergySaverModeTime(Integer energySaverModeTime, DeviceResponseHandler deviceResponseHandler) {
        // Accepts 0 to 1800 inclusive and rejects anything else locally; a null value throws when
        // unboxed.
        if (0 <= energySaverModeTime && 1800 >= energySaverModeTime) {
            RuaCommand ruaCommand = new RuaCommand(Command.EnergySaverModeTime, LandiCommandHelper.getEnergySaverModeTimeCommand(energySaverModeTime), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        } else {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.EnergySaverModeTime);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, rbaResponseMap);
        }
    }

    @Override
    @Deprecated
    public void setShutDownModeTime(Integer shutDownModeTime, DeviceResponseHandler deviceResponseHandler) {
        // Accepts 0 to 3600 inclusive and rejects anything else locally.
        if (0 <= shutDownModeTime && 3600 >= shutDownModeTime) {
            RuaCommand ruaCommand = new RuaCommand(Command.ShutDownModeTime, LandiCommandHelper.getShutDownModeTimeCommand(shutDownModeTime), mTimeout);
            ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
        } else {
            EnumMap<Parameter, Object> rbaResponseMap = new EnumMap<>(Parameter.class);
            rbaResponseMap.put(Parameter.Command, Command.ShutDownModeTime);
            rbaResponseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            rbaResponseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, rbaResponseMap);
        }
    }

    @Override
    public void enableContactless(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.EnableContactless, deviceResponseHandler);
            return;
        }
        RuaCommand ruaCommand = new RuaCommand(Command.EnableContactless, LandiCommandHelper.getEnableContactlessCommand(true), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(deviceResponseHandler));
    }

    @Override
    public void cancelFirmwareUpdate() {
        // Passed straight to the communication manager, though updateFirmware here reports updates
        // as not supported.
        communicationManager.cancelFirmwareUpdate();
    }

    @Override
    public void turnOnDeviceViaAudioJack(Context context, TurnOnDeviceCallback turnOnDeviceCallback) {
        // Stored first, so every early exit below still reaches a callback.
        this.turnOnDeviceCallback = turnOnDeviceCallback;

        DeviceType deviceType = getType();

        // Only the RP450c device type supports turning on over the audio jack; others get
        // notSupported.
        if (DeviceType.RP450c != deviceType) {
            postTurnOnDeviceStatusOnUiThread(false, false, null);
            return; //does not support the command
        } else if (!isWiredHeadsetConnected(context)) {
            postTurnOnDeviceStatusOnUiThread(true, false, "No audiojack device detected");
            return;
        }

        Device device = Device.newAudioJackDeviceInstance(getType());
        activateDevice(device);
        DeviceConnectionInfo deviceConnectionInfo = new DeviceConnectionInfo(device, calibrationParams);

        // The device is activated and initialized before opening. The open uses
        // TurnOnDeviceConnectionCallback, so its result goes to the turn-on callback, not the
        // status handler.
        this.initialize(context);
        openDevice(deviceConnectionInfo, new AJConnectionBehavior(), new TurnOnDeviceConnectionCallback());
    }

    @Override
    public void setExpectedMagStripeDOL(List<Parameter> expectedMagStripeDOL) {
        this.magstripeDOL = expectedMagStripeDOL;
        // The list must not be null: it is logged through toString right away.
        LogUtils.write(TAG, "setExpectedMagStripeDOL::" + magstripeDOL.toString());
    }

    @Override
    public void setExpectedAmountDOL(List<Parameter> expectedAmountDOL) {
        // Keeps the caller's list and removes the first occurrence of each key from it, so the
        // caller sees the change too. The amount DOL is decoded without these two fields.
        this.amountDOL = expectedAmountDOL;
        // KSN and encrypted track are not kept in the amount DOL
        this.amountDOL.remove(Parameter.KSN);
        this.amountDOL.remove(Parameter.EncryptedTrack);
        LogUtils.write(TAG, "setExpectedAmountDOL::" + amountDOL.toString());
    }

    @Override
    public void setExpectedResponseDOL(List<Parameter> expectedResponseDOL) {
        // The same list object is kept, so later changes by the caller also change decoding.
        this.responseDOL = expectedResponseDOL;
        LogUtils.write(TAG, "setExpectedResponseDOL::" + responseDOL.toString());
    }

    @Override
    public void setExpectedContactlessResponseDOL(List<Parameter> expectedContactlessResponseDOL) {
        // The same list object is kept, so later changes by the caller also change contactless
        // decoding.
        this.contactlessResponseDOL = expectedContactlessResponseDOL;
        LogUtils.write(TAG, "setExpectedContactlessResponseDOL::" + contactlessResponseDOL.toString());
    }

    @Override
    public void setExpectedOnlineDOL(List<Parameter> expectedOnlineDOL) {
        // The same list object is kept, so later changes by the caller also change decoding.
        this.onlineDOL = expectedOnlineDOL;
        LogUtils.write(TAG, "setExpectedOnlineDOL::" + onlineDOL.toString());
    }

    @Override
    public void setExpectedContactlessOnlineDOL(List<Parameter> expectedContactlessOnlineDOL) {
        // The same list object is kept, so later changes by the caller also change contactless
        // decoding.
        this.contactlessOnlineDOL = expectedContactlessOnlineDOL;
        LogUtils.write(TAG, "setExpectedContactlessOnlineDOL::" + contactlessOnlineDOL.toString());
    }

    /**
     * The argument is JSON text, not a file name. Each of the six lists is read from the dols
     * object of the first processor profile. A missing key gives an empty list, which still
     * replaces the previous one.
     */
    protected void setExpectedDOLs(String fileName) {

        List<Parameter> amountDOL = parseDolList(fileName, "Amount");
        setExpectedAmountDOL(amountDOL);

        List<Parameter> contactlessOnlineDOL = parseDolList(fileName, "ContactlessOnline");
        setExpectedContactlessOnlineDOL(contactlessOnlineDOL);

        List<Parameter> contactlessResponseDOL = parseDolList(fileName, "ContactlessResponse");
        setExpectedContactlessResponseDOL(contactlessResponseDOL);

        List<Parameter> responseDOL = parseDolList(fileName, "Response");
        setExpectedResponseDOL(responseDOL);

        List<Parameter> onlineDOL = parseDolList(fileName, "Online");
        setExpectedOnlineDOL(onlineDOL);

        List<Parameter> magStripeDOL = parseDolList(fileName, "MagStripe");
        setExpectedMagStripeDOL(magStripeDOL);
    }

    /**
     * Returns the Parameter constants named under the given key of the first profile's dols. An
     * exception at any point stops parsing and returns what was collected so far, which is empty
     * when the key or structure is missing.
     */
    private List<Parameter> parseDolList(String fileName, String parameter) {

        List<Parameter> list = new ArrayList<>();
        try {
            // The string is parsed as JSON, so it must be the JSON text itself.
            JSONObject jObject = new JSONObject(fileName);

            JSONArray jsonArray = jObject.getJSONArray("processor_profile_config_list");
            JSONObject dols = jsonArray.getJSONObject(0).getJSONObject("dols");
            JSONArray dolparameters = dols.getJSONArray(parameter);

            for (int i = 0; i < dolparameters.length(); i++) {
                list.add(Parameter.getEnumFromString(dolparameters.getString(i)));
            }

        } catch (Exception e) {
            LogUtils.write(TAG, String.format("There is no parameter named %s", parameter));
        }
        return list;
    }

    /**
     * The follow-up callback carries the original command and response map, and reports the merged
     * result to the same handler once the status arrives.
     */
    private void requestEncryptedDataStatus(Command command, EnumMap<Parameter, Object> responseMap, DeviceResponseHandler deviceResponseHandler) {
        RuaCommand ruaCommand = new RuaCommand(Command.EncryptedDataStatus, LandiCommandHelper.getEncryptedDataStatusCommand(), mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(command, responseMap, deviceResponseHandler));
    }

    /**
     * Both caches go together, so version and capabilities are always re-read after a release or a
     * status change.
     */
    private void clearCachedCapabilities() {
        capabilitiesMap = null;
        readerVersionMap = null;
    }

    /**
     * Reads the file with the platform's default charset and ends every line, including the last,
     * with a newline.
     */
    private String readFileContents(String file) throws IOException {
        BufferedReader readBuffer;
        FileInputStream stream;
        File f = new File(file);
        stream = new FileInputStream(f);
        readBuffer = new BufferedReader(new InputStreamReader(stream));
        String strLine;
        StringBuilder sb = new StringBuilder();

        while ((strLine = readBuffer.readLine()) != null) {
            sb.append(strLine);
            sb.append("\n");
        }
        readBuffer.close();
        stream.close();
        return sb.toString();
    }

    private void sendJsonChunk(String hexEncodedJson, int chunkNumber, DeviceResponseHandler deviceResponseHandler) {
        // Each chunk is 1032 hex characters, which is 516 bytes. For example, a 2500-character hex
        // string goes out as 0-1032, 1032-2064 and 2064-2500.
        final int jsonChunkSize = 258 * 4;
        int startIdx = chunkNumber * jsonChunkSize;
        // The last chunk is cut to what remains: for chunk 2 of the example, min(1032, 436) gives
        // 436 characters.
        int endIdx = startIdx + Math.min(jsonChunkSize, hexEncodedJson.length() - startIdx);
        String encodedJsonChunk = hexEncodedJson.substring(startIdx, endIdx);
        LogUtils.write(TAG, String.format("Sending chunk %d, from %d - %d", chunkNumber + 1, startIdx, endIdx));

        RuaCommand ruaCommand = new RuaCommand(Command.JsonProvisioning, encodedJsonChunk, mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> responseMap) {
                if (responseMap.get(Parameter.ResponseCode) == ResponseCode.Suspended) {
                    //the device accepted the chunk, send the next one if any is left
                    if ((chunkNumber + 1) * jsonChunkSize < hexEncodedJson.length()) {
                        //send another chunk
                        sendJsonChunk(hexEncodedJson, chunkNumber + 1, deviceResponseHandler);
                    } else {
                        //arrived at the last chunk
                        deviceResponseHandler.onResponse(responseMap);
                    }
                } else {
                    // A reply other than Suspended ends the chunking and is passed to the outer
                    // handler, which posts it and, on success, loads the DOLs.
                    deviceResponseHandler.onResponse(responseMap);
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String moreMessageDetail) {
                // The detail is replaced by this chunk's number over the total, computed as the
                // length divided by 1032 plus one. In the 2500 example the last chunk reports 3/3.
                moreMessageDetail = String.format("%d/%d", chunkNumber + 1, (hexEncodedJson.length() / jsonChunkSize + 1));
                deviceResponseHandler.onProgress(progressMessage, moreMessageDetail);
            }
        }));
    }

    private boolean hasAidList() {
        // False for a null or empty queue, which is when submission replies go to the caller.
        return (null != aidList && 0 < aidList.size());
    }

    /**
     * Returns the first AID in the given order that matches any known AID exactly, including
     * letter case. An empty list or no match returns null.
     */
    private String findKnownAid(List<ApplicationIdentifier> aids) {
        for (ApplicationIdentifier aid : aids) {
            for (ApplicationIdentifier knownAid : KNOWN_AIDS) {
                if (knownAid.getAID().equals(aid.getAID())) {
                    return knownAid.getAID();
                }
            }
        }

        return null;
    }

    private List<ApplicationIdentifier> takeNextAidBatch(Command command) {
        // At most five AIDs go in each command.
        int batchLimit = 5;

        // Five or fewer remaining are taken all at once and the queue is emptied. An empty queue
        // yields an empty batch.
        if (aidList.size() <= batchLimit) {
            List<ApplicationIdentifier> batch = new ArrayList<>(aidList);
            aidList.clear();
            return batch;
        }

        List<ApplicationIdentifier> batch = new ArrayList<>(batchLimit);
        for (int i = 0; i < batchLimit; i++) {
            // Takes from the front so AIDs go out in the order they were queued. For example, 12
            // queued AIDs leave 7 after the first call and 2 after the second.
            batch.add(aidList.remove(0));
        }

        return batch;
    }

    private void submitAidBatch(Command command, DeviceResponseHandler handler) {
        List<ApplicationIdentifier> batch = takeNextAidBatch(command);
        // Each batch is sent with a new callback but the same handler, so only the reply to the
        // final batch reaches the caller.
        String batchParam = LandiCommandHelper.getSubmitAIDListCommand(command, batch);
        RuaCommand ruaCommand = new RuaCommand(command, batchParam, mTimeout);
        ruaCommand.execute(communicationManager, new ResponseHandlerCommandCallback(handler));
    }

}
