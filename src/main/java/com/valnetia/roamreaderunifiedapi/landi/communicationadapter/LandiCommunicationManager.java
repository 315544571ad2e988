/*
 * Implements the BaseCommunicationManager contract for Landi readers, sending each operation to
 * the communication adapter held by the base class, and most operations first check isInitialized.
 * Beside the adapter it keeps the device status, an RKI-mode flag and the time of the last
 * successful interaction. open stores the connection info and behavior, which execute later reuses
 * to reconnect an audio-jack reader that has been idle too long. Commands are wrapped in
 * CommandCallbackDelegate, which refreshes the timestamp on success and sets or clears RKI mode
 * from the EnableRkiMode outcome. triggerRki needs that flag and clears it once it ends, and
 * release resets the stored state.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter;

import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

public class LandiCommunicationManager extends BaseCommunicationManager {

    private static final String LOG_TAG = "LandiCommunicationManager";

    /**
     * Set by open and cleared by release. execute's reconnect path, triggerRki and updateFirmware
     * all pass it to the adapter.
     */
    private DeviceConnectionInfo connectionInfo;

    /**
     * Kept from open so that execute can reconnect an idle reader with the same strategy.
     */
    private ConnectionBehavior connectionBehavior;

    /**
     * Becomes OPEN_DEVICE_SUCCESS only in open's success callback. On an open error it takes the
     * status reported by the adapter, and close and release set it back to OPEN_DEVICE_FAILED.
     */
    private DeviceStatus deviceStatus = DeviceStatus.OPEN_DEVICE_FAILED;

    /**
     * Set to true only when an EnableRkiMode command succeeds through CommandCallbackDelegate. It
     * is cleared when that command times out and when triggerRki ends in success or error.
     */
    private boolean rkiModeEnabled;

    /**
     * -1 means no successful interaction has been recorded yet. It is updated after a successful
     * open and after every successful command.
     */
    private long lastInteractionNanos = -1;

    public LandiCommunicationManager() {
        LogUtils.write(LOG_TAG, "Landi API version::" + getApiVersion());
    }

    /**
     * Returns false without asking the adapter when the manager is not initialized.
     */
    @Override
    public boolean cancelExecute() {
        if(isInitialized()){
            return getCommunicationAdapter().cancelExecute();
        }
        return false;
    }

    @Override
    public void cancelFirmwareUpdate() {
        if(isInitialized()){
            getCommunicationAdapter().cancelFirmwareUpdate();
        }
    }

    @Override
    public void cancelOpen() {
        if(isInitialized()){
            getCommunicationAdapter().cancelOpen();
        }
    }

    /**
     * When the manager is not initialized, nothing is sent and closeCallback is never called.
     * Otherwise the wrapper resets deviceStatus before forwarding onClose. closeCallback may be
     * null, and open events that arrive during a close are only logged.
     */
    @Override
    public void close(String readerConfig, final ConnectionCallback closeCallback){
        if(!isInitialized()){
            LogUtils.write(LOG_TAG, "Already closed");
            return;
        }

        CommunicationAdapterInterface communicationAdapter = getCommunicationAdapter();
        communicationAdapter.close(readerConfig, new ConnectionCallback() {
            @Override
            public void onClose(String disconnectionReason) {
                LogUtils.write(LOG_TAG, "close()::onClose");
                deviceStatus = DeviceStatus.OPEN_DEVICE_FAILED;
                if(closeCallback != null){
                    closeCallback.onClose(disconnectionReason);
                }
            }

            @Override
            public void onOpenError(DeviceStatus deviceStatus) {
                LogUtils.write(LOG_TAG, "close()::onOpenError");
            }

            @Override
            public void onOpenSuccess() {
                LogUtils.write(LOG_TAG, "close()::onOpenSuccess");
            }
        });
    }

    /**
     * The checks run in this order: a null command string is reported as InvalidParameters, then
     * an uninitialized manager as ReaderNotInitialized. Both are reported synchronously with an
     * empty response code.
     */
    @Override
    public void execute(final Command command, final String commandString, int timeoutSeconds, final CommandCallback callback) {
        if(commandString == null){
            callback.onError(command, ErrorCode.InvalidParameters, "", null);
            return;
        }
        if(!isInitialized()){
            callback.onError(command, ErrorCode.ReaderNotInitialized, "", null);
            return;
        }
        LogUtils.write(LOG_TAG, "Sending command::" + command + "::commandString::" + commandString + "::timeout::" + timeoutSeconds);

        // An idle audio-jack reader is reconnected first, and the command is sent only after
        // onOpenSuccess. A failed reopen reaches the caller as CardReaderNotConnected.
        if(shouldSetupConnection()){
            LogUtils.write(LOG_TAG, "Reader inactive attempting to open connection");
            connectionBehavior.connect(getCommunicationAdapter(), connectionInfo, new ConnectionCallback() {
                @Override
                public void onClose(String disconnectionReason) {
                    LogUtils.write(LOG_TAG, "execute()::onOpenClose");
                }

                @Override
                public void onOpenError(DeviceStatus deviceStatus) {
                    LogUtils.write(LOG_TAG, "execute()::onOpenError");
                    callback.onError(command, ErrorCode.CardReaderNotConnected, "", null);
                }

                @Override
                public void onOpenSuccess() {
                    LogUtils.write(LOG_TAG, "execute()::onOpenSuccess");
                    // The adapter is looked up again after the reconnect. If it is null at that
                    // point, nothing is sent and the caller's callback receives nothing more.
                    if(getCommunicationAdapter() != null)
                        getCommunicationAdapter().execute(command, commandString, timeoutSeconds, new CommandCallbackDelegate(command, callback));
                }
            });
            // Stops here so that the command is not also sent by the direct path below.
            return;
        }

        getCommunicationAdapter().execute(command, commandString, timeoutSeconds, new CommandCallbackDelegate(command, callback));
    }

    @Override
    public String getApiVersion() {
        return CommunicationManagerBase.getLibVersion();
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * If the device is already connected, the method returns without calling the callback. The
     * connection info and behavior are stored before the initialization check, so they are kept
     * even when open fails with OPEN_DEVICE_FAILED. With a null behavior nothing connects and the
     * callback is not called.
     */
    @Override
    public void open(final DeviceConnectionInfo connectionInfo, final ConnectionBehavior connectionBehavior, final ConnectionCallback callback){
        if(isConnected()){
            return;
        }
        this.connectionInfo = connectionInfo;
        this.connectionBehavior = connectionBehavior;

        if(!isInitialized()){
            LogUtils.write(LOG_TAG, "LandiCommunicationAdapter is null");
            callback.onOpenError(DeviceStatus.OPEN_DEVICE_FAILED);
            return;
        }

        if(connectionBehavior != null){
            connectionBehavior.connect(getCommunicationAdapter(), connectionInfo, new ConnectionCallback() {
                @Override
                public void onClose(String disconnectionReason) {
                    callback.onClose(disconnectionReason);
                }

                @Override
                public void onOpenError(DeviceStatus deviceStatus) {
                    LandiCommunicationManager.this.deviceStatus = deviceStatus;
                    callback.onOpenError(deviceStatus);
                }

                @Override
                public void onOpenSuccess() {
                    // Recording the time here means the next execute call sends directly instead
                    // of reconnecting at once.
                    deviceStatus = DeviceStatus.OPEN_DEVICE_SUCCESS;
                    setLastSuccessfulInteractionTimestamp();
                    callback.onOpenSuccess();
                }
            });
        }
    }

    /**
     * Marks the manager uninitialized, drops the connection info and resets the status. No adapter
     * method is called.
     */
    @Override
    public void release() {
        setInitialized(false);
        connectionInfo = null;
        deviceStatus = DeviceStatus.OPEN_DEVICE_FAILED;
    }

    protected void setLastSuccessfulInteractionTimestamp(){
        lastInteractionNanos = System.nanoTime();
    }

    /**
     * True only for a LandiCommunicationAdapter over AudioJack whose last success was more than
     * 170 s (170,000,000,000 ns) ago. For example, a command 171 s after the last success gives
     * 171e9 > 170e9 and triggers a reconnect, while one after 100 s is sent directly.
     */
    protected boolean shouldSetupConnection(){
        final long NANOS_THRESHOLD = 170000000000L;
        return getCommunicationAdapter() instanceof LandiCommunicationAdapter &&
                getActiveCommunicationType() == CommunicationType.AudioJack &&
                (System.nanoTime() - lastInteractionNanos > NANOS_THRESHOLD);
    }

    /**
     * Forwards to the adapter directly, with no isInitialized check.
     */
    @Override
    public void startCalibration(final CalibrationListener listener) {
        getCommunicationAdapter().startCalibration(listener);
    }

    @Override
    public void stopCalibration() {
        if(isInitialized()){
            getCommunicationAdapter().stopCalibration();
        }
    }

    /**
     * Reports ReaderNotInitialized with a null response code, or RkiModeNotEnabled with an empty
     * one. Success and error both clear rkiModeEnabled, so another RKI needs EnableRkiMode to
     * succeed again. Sent, timeout, progress and suspended events are only logged, not forwarded.
     */
    @Override
    public void triggerRki(String rkiMetadata, final CommandCallback callback) {
        if(!isInitialized()){
            callback.onError(Command.TriggerRki, ErrorCode.ReaderNotInitialized, null, null);
            return;
        }

        if(!rkiModeEnabled){
            callback.onError(Command.TriggerRki, ErrorCode.RkiModeNotEnabled, "", null);
            return;
        }
        getCommunicationAdapter().triggerRki(rkiMetadata, connectionInfo, new CommandCallback() {
            @Override
            public void onCommandSent(Command command, String commandString) {
                LogUtils.write(LOG_TAG, "triggerRki()::onCommandSent");
            }

            @Override
            public void onCommandTimeout(Command command, String commandString) {
                LogUtils.write(LOG_TAG, "triggerRki()::onCommandTimeout");
            }

            @Override
            public void onError(Command command, ErrorCode errorCode, String responseCode, byte[] errorData) {
                LogUtils.write(LOG_TAG, "triggerRki()::onError");
                rkiModeEnabled = false;
                callback.onError(Command.TriggerRki, errorCode, responseCode, errorData);
            }

            @Override
            public void onProgress(Command command, ProgressMessage message, String data) {
                LogUtils.write(LOG_TAG, "triggerRki()::onProgress");
            }

            @Override
            public void onSuccess(Command command, byte[] data) {
                LogUtils.write(LOG_TAG, "triggerRki()::onSuccess");
                rkiModeEnabled = false;
                callback.onSuccess(Command.TriggerRki, data);
            }

            @Override
            public void onSuspended(Command command) {
                LogUtils.write(LOG_TAG, "triggerRki()::onSuspended");
            }
        });
    }

    @Override
    public void updateFirmware(String updateFilePath, Integer numberOfRetries, CommandCallback callback, ConnectionCallback connectionCallback){
        if(!isInitialized()){
            callback.onError(Command.UpdateFirmware, ErrorCode.ReaderNotInitialized, null, null);
            return;
        }
        ((LandiCommunicationAdapter) getCommunicationAdapter()).setRetryCount(numberOfRetries);
        getCommunicationAdapter().updateFirmware(updateFilePath, connectionInfo, callback, connectionCallback);
    }

    /**
     * Replaces the command passed into each event with the command the delegate was created for,
     * so the caller always sees the command it sent. It also updates the outer manager's RKI flag
     * and interaction timestamp.
     */
    private class CommandCallbackDelegate implements CommandCallback{

        private Command command;

        private CommandCallback callback;

        public CommandCallbackDelegate(Command command, CommandCallback callback){
            this.command = command;
            this.callback = callback;
        }

        @Override
        public void onCommandSent(Command command, String commandString) {
            callback.onCommandSent(this.command, commandString);
        }

        @Override
        public void onCommandTimeout(Command command, String commandString) {
            // A timed-out EnableRkiMode leaves RKI mode disabled, so a later triggerRki is
            // rejected.
            if(this.command.equals(Command.EnableRkiMode)){
                rkiModeEnabled = false;
            }
            callback.onCommandTimeout(this.command, commandString);
        }

        @Override
        public void onError(Command command, ErrorCode errorCode, String data, byte[] errorData) {
            callback.onError(this.command, errorCode, data, errorData);
        }

        @Override
        public void onProgress(Command command, ProgressMessage message, String data) {
            callback.onProgress(this.command, message, data);
        }

        @Override
        public void onSuccess(Command command, byte[] data) {
            // Any successful command refreshes the timestamp, which keeps shouldSetupConnection
            // false for the next 170 s.
            setLastSuccessfulInteractionTimestamp();
            if(this.command.equals(Command.EnableRkiMode)){
                rkiModeEnabled = true;
            }
            callback.onSuccess(this.command, data);
        }

        @Override
        public void onSuspended(Command command) {
            callback.onSuspended(this.command);
        }
    }
}
