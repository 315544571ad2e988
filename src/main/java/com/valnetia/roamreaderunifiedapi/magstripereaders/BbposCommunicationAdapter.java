/*
 * Drives a swiper device through the SwiperController library. It turns Command requests into
 * library calls and turns library events back into CommandCallback and ConnectionCallback results.
 * open creates or reuses the shared controller and asks whether the swiper is present, and
 * SwiperEventListener receives the answer. Swipe start and stop pass through a bounded queue
 * guarded by the commandRunning flag, so only one reaches the controller at a time; the flag stays
 * set while the library works, and listener events clear it and drain the queue. KSN and version
 * requests bypass the queue and run on the Runner, and most result paths clear the stored callback
 * once it has been notified.
 */
package com.valnetia.roamreaderunifiedapi.magstripereaders;

import android.content.Context;

import com.bbpos.swiper.SwiperController;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;
import com.valnetia.roamreaderunifiedapi.utils.Runner;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BbposCommunicationAdapter implements CommunicationAdapterInterface {
    private static final String logTag = BbposCommunicationAdapter.class.getSimpleName();
    /**
     * Set while a queued command is in flight. The getAndSet in processNextCommand lets only one
     * caller proceed, and listener events reset it.
     */
    private final AtomicBoolean commandRunning = new AtomicBoolean(false);
    /**
     * Holds at most 20 pending swipe start and stop commands; add throws IllegalStateException
     * once it is full.
     */
    private final ArrayBlockingQueue<Command> commandQueue = new ArrayBlockingQueue<>(20);

    private Context context;
    private ConnectionCallback connectionCallback;
    /**
     * Receives the result of a RetrieveKSN request. onTimeout and onInterrupted check this before
     * swipeCallback, so a pending KSN request takes priority.
     */
    private CommandCallback ksnCallback;
    private CommandCallback swipeCallback;
    /**
     * Last command passed to execute; onError and onGetKsnCompleted use it to pick which callback
     * to notify.
     */
    private Command currentCommand;
    private SwiperController swiper;

    /**
     * If createInstance throws IllegalStateException, the singleton returned by getInstance is
     * used instead; either way configureSwiper is applied to the resulting instance.
     */
    private void initSwiper(Context context) {


        try {

            swiper = SwiperController.createInstance(context.getApplicationContext(), new SwiperEventListener());

        } catch (IllegalStateException error) {

            swiper = SwiperController.getInstance();
        }

        configureSwiper();

    }

    /**
     * Calls getSwiperKsn on the Runner. The result arrives later through onGetKsnCompleted,
     * onTimeout or onError, not from this call.
     */
    private void requestKsn() {
        Runner.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (swiper != null) {
                    swiper.getSwiperKsn();
                }
            }
        });
    }


    /**
     * Takes one command off the queue and starts it if the controller state allows. When
     * startSwiper or stopSwiper is actually called, the method returns with commandRunning still
     * set and waits for a listener event to clear it and call back here. In every other case the
     * flag is cleared and, if more commands are queued, the method recurses. Example: with queue
     * [Wait, Stop] and an idle swiper, the swipe starts and Stop stays queued until
     * onWaitingForCardSwipe fires.
     */
    private void processNextCommand() {


        // getAndSet checks and claims the flag in one atomic step, so a concurrent second caller
        // returns here and leaves its command queued.
        if (commandRunning.getAndSet(true)) {

            LogUtils.write(logTag, "unable to execute next command. command already running");
            return;
        }

        try {

            Command command = commandQueue.poll();
            // On an empty queue the flag claimed above is released and nothing else happens.
            if (command == null) {
                commandRunning.set(false);
                return;
            }
            LogUtils.write(logTag, "about to execute command: " + command);

            // Without a controller the polled command is dropped and any pending swipe caller is
            // told ReaderNotInitialized.
            if (swiper == null) {

                LogUtils.write(logTag, "swiperController is not initialized");

                if (swipeCallback != null) {
                    swipeCallback.onError(command, ErrorCode.ReaderNotInitialized, "", null);
                }
                swipeCallback = null;
            } else {

                SwiperController.SwiperControllerState state = getSwiperState();


                switch (command) {


                    case WaitForMagneticCardSwipe:
                        // A swipe starts only from STATE_IDLE; in any other state the command is
                        // discarded after logging.
                        if (SwiperController.SwiperControllerState.STATE_IDLE == state) {
                            // the running flag is cleared by the swiper's callbacks
                            swiper.startSwiper();
                            return;
                        }

                        LogUtils.write(logTag, "swiper not idle. not starting swiper");
                        break;

                    case StopWaitingForMagneticCardSwipe:
                        // Stop is issued only when the swiper is not idle. After stopSwiper the
                        // flag stays set until a listener event clears it.
                        if (SwiperController.SwiperControllerState.STATE_IDLE != state) {
                            swiper.stopSwiper();
                            return;
                        }

                        LogUtils.write(logTag, "swiper idle. not stopping swiper");
                        break;

                    default:
                        LogUtils.write(logTag, "no action for command. clearing command running flag");
                        break;
                }
            }
        } catch (IllegalStateException error) {
            // The exception is treated like a finished command, so the flag is still released
            // below.
            LogUtils.write(logTag, "illegal state exception: " + error.toString());
        }

        commandRunning.set(false);
        if (commandQueue.size() > 0) {
            // Each recursion level either starts one command and returns or discards one, so the
            // queue drains one command at a time.
            processNextCommand();
        }
    }

    /**
     * Runs after every initSwiper. execute replaces the swipe timeout set here with the caller's
     * value before each swipe.
     */
    private void configureSwiper() {
        swiper.setDetectDeviceChange(true);
        swiper.setFskRequired(false);
        swiper.setSwipeTimeout(-1.0);
        swiper.setChargeUpTime(0.6);
        swiper.setKsnChargeUpTime(0.6);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        if (swiper == null) {
            return false;
        }

        return swiper.isDevicePresent();
    }

    /**
     * setContext must be called first; without a context only onOpenError(OPEN_DEVICE_FAILED) is
     * reported and nothing is stored. Otherwise the callback is kept for SwiperEventListener and
     * the controller is created if needed. The answer to isSwiperHere arrives later in
     * onSwiperHere, which reports success or error.
     */
    @Override
    public void open(DeviceConnectionInfo deviceConnectionInfo, ConnectionCallback connectionCallback) {
        if (context == null) {
            if (connectionCallback != null) {
                connectionCallback.onOpenError(DeviceStatus.OPEN_DEVICE_FAILED);
            }

        } else {
            this.connectionCallback = connectionCallback;
            if (swiper == null) {
                initSwiper(context);
            }

            LogUtils.write(logTag, "initReader: Swiper state = " + swiper.getSwiperControllerState());

            // No presence check is made while the controller is busy. onDevicePlugged repeats the
            // check once the state is idle.
            if (swiper.getSwiperControllerState() == SwiperController.SwiperControllerState.STATE_IDLE) {

                swiper.isSwiperHere();
            }
        }

    }

    /**
     * Queued commands and the flag are reset before the controller is torn down, and a busy
     * controller is stopped first. swiper is set to null, so the next open builds a new controller
     * through initSwiper.
     */
    @Override
    public void close(String program, ConnectionCallback connectionCallback) {
        commandRunning.set(false);
        commandQueue.clear();


        if (swiper != null) {

            if (swiper.getSwiperControllerState() != SwiperController.SwiperControllerState.STATE_IDLE) {
                swiper.stopSwiper();
            }

            swiper.deleteSwiper();
            swiper = null;
        }
    }

    /**
     * Routes each command. RetrieveKSN and ReadVersion run right away on the Runner, while swipe
     * start and stop are queued. currentCommand is overwritten on every call, including commands
     * the switch ignores, and that value decides which callback onError and onGetKsnCompleted
     * target. A null command returns without any callback.
     */
    @Override
    public void execute(final Command command, String data, int timeout, CommandCallback callback) {

        if (command == null) return;

        currentCommand = command;
        switch (command) {

            case RetrieveKSN:
                ksnCallback = callback;
                requestKsn();
                break;
            case WaitForMagneticCardSwipe:
                // The timeout reaches the controller before the command is queued, so startSwiper
                // runs with it.
                applySwipeTimeout(timeout);
                // Replaces any earlier swipe callback, and that earlier caller receives no further
                // events.
                swipeCallback = callback;
                enqueueCommand(command);
                break;
            case ReadVersion:
                readVersion(callback);
                break;
            case StopWaitingForMagneticCardSwipe:
                enqueueCommand(command);
                break;
        }


    }

    @Override
    public void updateFirmware(String firmwareFilePath, DeviceConnectionInfo deviceConnectionInfo, CommandCallback updateRunner, ConnectionCallback updateCallBack) {

    }

    @Override
    public void cancelFirmwareUpdate() {

    }

    @Override
    public void startCalibration(CalibrationListener calibrationListener) {

    }

    @Override
    public void stopCalibration() {

    }

    @Override
    public boolean cancelExecute() {
        return true;
    }

    /**
     * Fixed to AudioJack regardless of connection info.
     */
    @Override
    public CommunicationType getActiveCommunicationType() {
        return CommunicationType.AudioJack;
    }

    @Override
    public void triggerRki(String commandData, DeviceConnectionInfo deviceConnectionInfo, CommandCallback commandCallback) {

    }

    @Override
    public void cancelOpen() {

    }

    /**
     * Runs on the Runner and reports success to a non-null callback even when the firmware version
     * could not be read; in that case the firmware part is empty. Example: with swiper null the
     * bytes spell "Firmware version :  API Version: " followed by the library version.
     * currentCommand is reset only if no later execute call has replaced it.
     */
    private void readVersion(final CommandCallback versionCallback) {

        Runner.getInstance().run(new Runnable() {
            @Override
            public void run() {

                String firmwareVersion = "";
                try {

                    if (swiper != null) {

                        firmwareVersion = swiper.getSwiperFirmwareVersion();
                    }

                } catch (NullPointerException error) {
                    LogUtils.writeError(logTag, error.toString());
                }

                final String version = "Firmware version : " + firmwareVersion + " API Version: " + SwiperController.getSwiperAPIVersion();

                if (versionCallback != null) {
                    versionCallback.onSuccess(Command.ReadVersion, version.getBytes());
                }

                if (currentCommand == Command.ReadVersion) {
                    currentCommand = null;
                }
            }

        });


    }

    /**
     * A missing controller counts as STATE_WAITING_FOR_DEVICE, so callers can compare states
     * without a null check.
     */
    private SwiperController.SwiperControllerState getSwiperState() {
        if (swiper == null) {
            return SwiperController.SwiperControllerState.STATE_WAITING_FOR_DEVICE;
        } else {
            return swiper.getSwiperControllerState();
        }
    }

    private void applySwipeTimeout(int timeout) {
        if (swiper != null) {
            swiper.setSwipeTimeout(timeout);
        }
    }

    /**
     * add throws IllegalStateException when 20 commands are already waiting, and that exception is
     * not caught here.
     */
    private void enqueueCommand(Command command) {
        commandQueue.add(command);
        processNextCommand();
    }

    /**
     * Maps controller events onto the stored callbacks. Events that end the in-flight phase of a
     * queued command clear commandRunning and call processNextCommand to start the next one.
     */
    private final class SwiperEventListener implements SwiperController.SwiperStateChangedListener {
        @Override
        public void onSwiperHere(boolean isPresent) {
            LogUtils.write(logTag, "onSwiperHere::" + isPresent);

            if (connectionCallback == null) {
                LogUtils.write(logTag, "connection callback is null");
                return;
            }

            // A missing swiper is reported as a close followed by an open error, in that order.
            if (isPresent) {
                connectionCallback.onOpenSuccess();
            } else {
                LogUtils.write(logTag, "Swiper is in Invalid state.");
                connectionCallback.onClose(null);
                connectionCallback.onOpenError(DeviceStatus.OPEN_DEVICE_FAILED);
            }
        }

        @Override
        public void onWaitingForDevice() {
            LogUtils.write(logTag, "onWaitingForDevice");
        }

        @Override
        public void onNoDeviceDetected() {
            LogUtils.write(logTag, "onNoDeviceDetected");
        }

        /**
         * Starts a new presence check when idle. It then restarts the queue, because a plug event
         * ends any in-flight command.
         */
        @Override
        public void onDevicePlugged() {
            LogUtils.write(logTag, "onDevicePlugged");

            try {
                if (getSwiperState() == SwiperController.SwiperControllerState.STATE_IDLE) {

                    swiper.isSwiperHere();
                }
            } catch (IllegalStateException error) {

                LogUtils.write(logTag, "Invalid state");
                connectionCallback.onOpenError(DeviceStatus.UNKNOWN);
            }

            LogUtils.write(logTag, "device plugged in. clearing command running flag");
            commandRunning.set(false);
            processNextCommand();

        }

        /**
         * Discards all queued commands without notifying anyone; ksnCallback and swipeCallback
         * stay set.
         */
        @Override
        public void onDeviceUnplugged() {
            LogUtils.write(logTag, "onDeviceUnplugged");

            if (connectionCallback != null) {
                connectionCallback.onClose("");
            } else {
                LogUtils.write(logTag, "Connection callback is null.");
            }

            LogUtils.write(logTag, "device disconnected. clearing command running flag and command queue");
            commandRunning.set(false);
            commandQueue.clear();
        }

        /**
         * The swiper is now listening, which ends the start command's in-flight phase. The flag is
         * cleared here so a queued stop can run while the swipe is still pending.
         */
        @Override
        public void onWaitingForCardSwipe() {

            LogUtils.write(logTag, "onWaitingForCardSwipe");
            swipeCallback.onProgress(Command.WaitForMagneticCardSwipe,
                    ProgressMessage.WaitingforCardSwipe,
                    "Waiting for card swipe...");
            LogUtils.write(logTag, "waiting for swipe. clearing command running flag");
            commandRunning.set(false);
            processNextCommand();

        }

        /**
         * Reports progress only and leaves the flag as it is; the result follows in
         * onDecodeCompleted or onDecodeError.
         */
        @Override
        public void onCardSwipeDetected() {
            {
                LogUtils.write(logTag, "onCardSwipeDetected");
                swipeCallback.onProgress(Command.WaitForMagneticCardSwipe,
                        ProgressMessage.SwipeDetected,
                        "Swipe detected...");
            }
        }

        /**
         * Adds packedEncryptedTrack, built from formatID, encTrack and partialTrack, and passes
         * null for any key that is absent. The cast requires the swipe callback to be a
         * G4XDeviceManager.BbposCommandCallback. The callback is cleared so each swipe delivers
         * one result.
         */
        @Override
        public void onDecodeCompleted(HashMap<String, String> swipeData) {
            LogUtils.write(logTag, "onDecodeCompleted");
            LogUtils.write(logTag, swipeData.keySet().toString());

            if (swipeCallback != null) {
                // The copy keeps the added key out of the map the library handed in.
                HashMap<String, String> data = new HashMap<String, String>(swipeData);
                data.put("packedEncryptedTrack", SwiperController.packEncTrackData(swipeData.containsKey("formatID") ? swipeData.get("formatID") : null,
                        swipeData.containsKey("encTrack") ? swipeData.get("encTrack") : null,
                        swipeData.containsKey("partialTrack") ? swipeData.get("partialTrack") : null));

                ((G4XDeviceManager.BbposCommandCallback) swipeCallback).onSuccess(Command.WaitForMagneticCardSwipe, data);
                swipeCallback = null;
            }

            LogUtils.write(logTag, "decode completed. clearing command running flag");


            commandRunning.set(false);
            processNextCommand();

        }

        /**
         * Maps each listed DecodeResult to a message and a G4X error code, while null or any other
         * value keeps the unknown defaults. Example: DECODE_CRC_ERROR yields G4X_DECODE_CRC_ERROR
         * with "CRC error".
         */
        @Override
        public void onDecodeError(SwiperController.DecodeResult decodeResult) {
            if (swipeCallback != null) {
                String message = "Unknown decode error";
                ErrorCode errorCode = ErrorCode.G4x_DECODE_UNKNOWN_ERROR;
                if (decodeResult != null) {
                    switch (decodeResult) {
                        case DECODE_SWIPE_FAIL:
                            message = "Swipe fail";
                            errorCode = ErrorCode.G4X_DECODE_SWIPE_FAIL;
                            break;
                        case DECODE_TAP_FAIL:
                            message = "Tap fail";
                            errorCode = ErrorCode.G4X_DECODE_TAP_FAIL;
                            break;
                        case DECODE_CRC_ERROR:
                            message = "CRC error";
                            errorCode = ErrorCode.G4X_DECODE_CRC_ERROR;
                            break;
                        case DECODE_COMM_ERROR:
                            message = "Communication error";
                            errorCode = ErrorCode.G4X_DECODE_COMM_ERROR;
                            break;
                        case DECODE_CARD_NOT_SUPPORTED:
                            message = "Card not supported";
                            errorCode = ErrorCode.G4X_DECODE_CARD_NOT_SUPPORTED;
                            break;
                    }
                }


                LogUtils.write(logTag, message);
                LogUtils.write(logTag, "Swiper state = " + getSwiperState().name());

                swipeCallback.onError(Command.WaitForMagneticCardSwipe, errorCode, message, null);
                swipeCallback = null;
            }

            LogUtils.write(logTag, "decode error. clearing command running flag");

            commandRunning.set(false);
            processNextCommand();

        }

        /**
         * The callback is chosen by currentCommand rather than by which callback is set, and it is
         * not cleared afterwards. For any other current command nobody is notified, and the queue
         * then resumes.
         */
        @Override
        public void onError(String message) {
            LogUtils.write(logTag, "onError:: " + message);

            if (currentCommand == Command.RetrieveKSN) {
                ksnCallback.onError(Command.RetrieveKSN, ErrorCode.ERROR_READING_KSN, message, null);
            } else if (currentCommand == Command.WaitForMagneticCardSwipe) {
                swipeCallback.onError(Command.WaitForMagneticCardSwipe, ErrorCode.ReaderGeneralError, message, null);
            }

            commandRunning.set(false);
            processNextCommand();

        }

        /**
         * Acts only if the latest execute call was RetrieveKSN. A null or empty KSN becomes
         * ERROR_READING_KSN; otherwise the KSN string's bytes are the result. The flag is left
         * alone because KSN requests never go through the queue.
         */
        @Override
        public void onGetKsnCompleted(String ksn) {

            LogUtils.write(logTag, "onGetKsnCompleted::" + ksn);

            if (currentCommand == Command.RetrieveKSN) {
                if (ksn == null || ksn.isEmpty()) {
                    ksnCallback.onError(Command.RetrieveKSN, ErrorCode.ERROR_READING_KSN, null, null);
                } else {
                    ksnCallback.onSuccess(Command.RetrieveKSN, ksn.getBytes());
                }
                ksnCallback = null;
            }
        }

        /**
         * A pending KSN request wins over a pending swipe, so one callback at most is notified per
         * timeout. The flag and the queue are left as they are.
         */
        @Override
        public void onTimeout() {
            LogUtils.write(logTag, "onTimeout");

            if (ksnCallback != null) {
                ksnCallback.onError(Command.RetrieveKSN, ErrorCode.ReaderTimeout, null, null);
                ksnCallback = null;
            } else if (swipeCallback != null) {
                swipeCallback.onError(Command.WaitForMagneticCardSwipe, ErrorCode.ReaderTimeout, null, null);
                swipeCallback = null;

            }
        }

        /**
         * Uses the same priority as onTimeout, then clears the flag and resumes the queue.
         */
        @Override
        public void onInterrupted() {
            LogUtils.write(logTag, "onInterrupted");

            ErrorCode errorCode = ErrorCode.ReaderInterrupted;
            // The notified callback is cleared, so a later event cannot reach it again.
            if (ksnCallback != null) {
                ksnCallback.onError(Command.RetrieveKSN, errorCode, null, null);
                ksnCallback = null;
            } else if (swipeCallback != null) {
                swipeCallback.onError(Command.WaitForMagneticCardSwipe, errorCode, null, null);
                swipeCallback = null;
            } else {
                LogUtils.writeInfo(logTag, "onInterrupted::" + "failed to notify handler of error::" + errorCode.toString());
            }

            LogUtils.write(logTag, "interrupted. clearing command running flag");
            commandRunning.set(false);
            processNextCommand();

        }
    }
}
