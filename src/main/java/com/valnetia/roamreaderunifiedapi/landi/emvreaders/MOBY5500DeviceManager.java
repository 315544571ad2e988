/*
 * Device manager for a reader that adds an LED pairing handshake to the shared initialization. For
 * USB devices, initialize delegates straight to the base flow. For other links, it opens the
 * connection on a Runner worker and sends a start-LED command whose reply either reports readiness
 * or yields LED sequences for the app to confirm. The app's answer comes back through
 * mLedPairingConfirmationCallback, which sends confirm, cancel or restart commands; confirm and
 * restart are posted on the main looper two seconds later. The app's LedPairingCallback is kept in
 * ledPairingCallback, and whichever notify method reports an outcome clears it.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingConfirmationCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.data.LedSequence;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationManager;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.BTConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.utils.Runner;

import java.io.IOException;
import java.util.ArrayList;

public class MOBY5500DeviceManager extends AbstractDeviceManager {

    /**
     * Shared instance: getInstance creates it once, and release clears it so the next getInstance
     * builds a fresh manager.
     */
    private static DeviceManager instance = null;
    /**
     * Set by StartLedPairingCallback when the reader returns LED sequences. Each notify method
     * reads it and sets it to null, so hasLedPairingCallback is false afterwards.
     */
    LedPairingCallback ledPairingCallback;
    /**
     * Handed to the app with each list of LED sequences; its three methods map the user's answer
     * onto the cancel, confirm and restart commands.
     */
    private LedPairingConfirmationCallback mLedPairingConfirmationCallback = new LedPairingConfirmationCallback() {
        @Override
        public void cancel() {
            MOBY5500DeviceManager.this.cancelPairing();
        }

        @Override
        public void confirm() {
            MOBY5500DeviceManager.this.confirmPairing();
        }

        @Override
        public void restartLedPairingSequence() {
            MOBY5500DeviceManager.this.restartLedSequence();
        }
    };

    private MOBY5500DeviceManager(BaseCommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    /**
     * Lazily builds the instance with a new LandiCommunicationManager; once it exists, later calls
     * return it unchanged.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new MOBY5500DeviceManager(new LandiCommunicationManager());
        }
        return instance;
    }

    /**
     * The supplied communication manager is used only when no instance exists yet; otherwise it is
     * ignored and the existing instance keeps its own.
     */
    public static DeviceManager getInstance(BaseCommunicationManager communicationManager) {
        if (instance == null) {
            instance = new MOBY5500DeviceManager(communicationManager);
        }
        return instance;
    }

    @Override
    protected boolean supportsBluetoothInterface() {
        return true;
    }

    @Override
    protected boolean supportsUSBInterface() {
        return true;
    }

    @Override
    protected boolean supportsAudioJackInterface() {
        return false;
    }

    @Override
    protected boolean supportsNFC() {
        return true;
    }


    @Override
    protected boolean supportsRKI() {
        return true;
    }

    /**
     * The base class's not-supported implementations are returned for both display and keypad
     * control.
     */
    @Override
    public DisplayControl getDisplayControl() {
        return getNotSupportedDisplayControl();
    }

    @Override
    public KeyPadControl getKeypadControl() {
        return getNotSupportedKeyPadControl();
    }

    @Override
    public DeviceType getType() {
        return DeviceType.MOBY5500;
    }

    /**
     * The static reference is cleared before the base release, so a later getInstance call creates
     * a new manager.
     */
    @Override
    public boolean release() {
        instance = null;
        return super.release();
    }

    /**
     * Sends the start-LED command. The reply goes to StartLedPairingCallback, which stores
     * ledPairingCallback only if LED sequences come back.
     */
    private void startLedPairing(LedPairingCallback ledPairingCallback) {
        this.communicationManager.execute(
                Command.InternalUseOnly_StartLedSequence,
                "FFFFFFFF01",
                30000,
                new StartLedPairingCallback(this, ledPairingCallback));
    }

    /**
     * Waits two seconds on the main looper before sending the confirm command. The app's success
     * callback and a ready device status are raised as soon as the command is sent, not when the
     * reader replies. A later error still reaches the base onError, but by then the pairing
     * callback has been cleared.
     */
    private void confirmPairing() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.wtf("MOBY5500DeviceManager","confirmPairing");
                communicationManager.execute(
                        Command.InternalUseOnly_ConfirmLedSequence,
                        "FFFFFFFF02",
                        30000, new PairingCommandCallback() {
                            @Override
                            public void onSuccess(Command command, byte[] response) {
                            }

                            @Override
                            public void onCommandSent(Command command, String message) {
                                super.onCommandSent(command, message);
                                if (hasLedPairingCallback()) {
                                    notifyPairingSuccess();
                                } else {
                                    Log.wtf("MOBY5500DeviceManager","pairing success - callback not initalized");
                                }

                                // Raised in both branches, so the status handler learns the device
                                // is ready even when no pairing callback was stored.
                                postDeviceStatusOnUiThread(currentDeviceStatusHandler, true, null);
                            }


                            @Override
                            public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {
                                super.onError(command, errorCode, message, response);

                            }
                        });
            }
        }, 2000);
    }

    /**
     * Sent at once, unlike confirm and restart. CancelLedPairingCallback reports cancellation when
     * the command is sent.
     */
    private void cancelPairing() {
        Log.wtf("MOBY5500DeviceManager","cancelPairing");
        this.communicationManager.execute(Command.InternalUseOnly_CancelLedSequence,
                "FFFFFFFF03",
                30000,
                new CancelLedPairingCallback(MOBY5500DeviceManager.this));
    }

    /**
     * After a two-second delay, asks the reader for a new LED pattern. A successful reply is shown
     * to the app again through showLedSequences. An error goes to the base onError, which reports
     * failure if a pairing callback is stored.
     */
    private void restartLedSequence() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.wtf("MOBY5500DeviceManager","restartLedSequence");
                communicationManager.execute(
                        Command.InternalUseOnly_RestartLedSequence,
                        "FFFFFFFF04",
                        30000, new PairingCommandCallback() {
                            @Override
                            public void onSuccess(Command command, byte[] response) {
                                showLedSequences(response);

                            }

                            @Override
                            public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {
                                super.onError(command, errorCode, message, response);
                            }
                        });
            }
        }, 2000);
    }

    /**
     * Delivers on the UI thread when the API is set to post responses there and the caller is on
     * another thread; otherwise it calls the callback directly. In the posting branch the field is
     * copied to a local and cleared before posting, so the runnable still holds the callback after
     * the field is null.
     */
    final void notifyPairingCanceled() {
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            final LedPairingCallback callback = this.ledPairingCallback;
            this.ledPairingCallback = null;
            this.postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.canceled();
                }
            });
        } else {
            this.ledPairingCallback.canceled();
            this.ledPairingCallback = null;
        }
    }

    /**
     * Follows the same threading and clearing rule as notifyPairingCanceled, but reports fail.
     */
    private void notifyPairingFailed() {
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            final LedPairingCallback callback = this.ledPairingCallback;
            this.ledPairingCallback = null;
            this.postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.fail();
                }
            });
            return;
        } else {
            this.ledPairingCallback.fail();
            this.ledPairingCallback = null;
        }
    }

    /**
     * Follows the same threading and clearing rule as notifyPairingCanceled, but reports success.
     */
    private void notifyPairingSuccess() {
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            final LedPairingCallback callback = this.ledPairingCallback;
            this.ledPairingCallback = null;
            this.postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
            return;
        } else {
            this.ledPairingCallback.success();
            this.ledPairingCallback = null;
        }
    }

    final boolean hasLedPairingCallback() {
        return this.ledPairingCallback != null;
    }

    /**
     * Base for the pairing commands' callbacks: timeouts, suspensions and progress are ignored,
     * and a sent command is only logged.
     */
    abstract class PairingCommandCallback implements CommandCallback {
        @Override
        public void onCommandTimeout(Command command, String message) {

        }

        @Override
        public void onCommandSent(Command command, String msg) {
            Log.e("MOBY5500DeviceManager", "PairingCommandCallback::onCommandSent::Command::" + command.toString() +
                    "::msg::" + msg);
        }

        @Override
        public void onSuspended(Command command) {

        }

        @Override
        public void onProgress(Command command, ProgressMessage progressMessage, String message) {

        }

        /**
         * While a pairing callback is stored, any error is reported as a pairing failure. Without
         * one, a not-connected error closes the device unless the active link is Bluetooth and the
         * message lacks the text Bluetooth channel. For example, a Bluetooth not-connected error
         * without that text leaves the device open.
         */
        @Override
        public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {
            Log.e("MOBY5500DeviceManager", "PairingCommandCallback::onError::Command::" + command.toString() +
                    "::errorCode::" + errorCode + "::message::" + message);
            if (hasLedPairingCallback()) {
                notifyPairingFailed();
            } else if (ErrorCode.CardReaderNotConnected == errorCode) {
                if (getActivatedDeviceCommunicationType() != CommunicationType.Bluetooth || message.contains("Bluetooth channel")) {
                    closeDevice(message);
                }
            }
        }
    }

    /**
     * Returns false and does nothing else when no device is activated. USB devices take the base
     * initialize path with no LED pairing. For other links, the base initialize and
     * connectAndStartPairing both run on the Runner worker, and true is returned before pairing
     * has started.
     */
    @Override
    public boolean initialize(Context context, Boolean scanable, final DeviceStatusHandler currentDeviceStatusHandler, LedPairingCallback ledPairingCallback) {
        Device activatedDevice = this.communicationManager.getActivatedDevice();
        if (activatedDevice == null) {
            return false;
        }

        this.currentDeviceStatusHandler = currentDeviceStatusHandler;
        if (activatedDevice.getConnectionType() == CommunicationType.Usb) {
            return this.initialize(context, currentDeviceStatusHandler);
        }
        Runner.getInstance().run(() -> {
            initialize(context);
            connectAndStartPairing(communicationManager.getActivatedDevice(), ledPairingCallback);
        });
        return true;
    }

    /**
     * Works like the shorter overload but also stores the expected DOLs. Here the base initialize
     * runs on the calling thread, and only the connect-and-pair step is handed to the Runner.
     */
    @Override
    public boolean initialize(Context context, Boolean scanable, int powerOffDelay, String expectedDOL, final DeviceStatusHandler currentDeviceStatusHandler, LedPairingCallback ledPairingCallback) throws IOException {
        Device activatedDevice = this.communicationManager.getActivatedDevice();
        if (activatedDevice == null) {
            return false;
        }
        this.currentDeviceStatusHandler = currentDeviceStatusHandler;
        this.setExpectedDOLs(expectedDOL);
        if(activatedDevice.getConnectionType() == CommunicationType.Usb){
            return this.initialize(context, currentDeviceStatusHandler);
        }
        this.initialize(context);
        Runner.getInstance().run(() -> connectAndStartPairing(communicationManager.getActivatedDevice(), ledPairingCallback));
        return true;
    }

    /**
     * Opens the device with BTConnectionBehavior. On success the start-LED command follows; on
     * failure the status handler is told the device is not ready, with the error status text as
     * the message. Close notifications are ignored.
     */
    private void connectAndStartPairing(Device device, LedPairingCallback ledPairingCallback) {
        this.communicationManager.open(new DeviceConnectionInfo(device), new BTConnectionBehavior(),
                new ConnectionCallback() {
                    @Override
                    public void onOpenSuccess() {
                        startLedPairing(ledPairingCallback);
                    }

                    @Override
                    public void onOpenError(DeviceStatus errorCode) {
                        String message = errorCode.toString();
                        Log.e("MOBY5500DeviceManager", "startLedPairing::onOpenError::message::" + message);
                        postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, message);
                    }

                    @Override
                    public void onClose(String message) {

                    }
                });
    }

    /**
     * Both parsing the reply into LED sequences and handing them, with
     * mLedPairingConfirmationCallback, to the stored pairing callback happen inside the posted
     * runnable on the UI thread.
     */
    final void showLedSequences(byte[] response) {
        this.postRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LedSequence> ledSequences = LedSequence.getLedSequences(response);
                ledPairingCallback.confirmLedSequence(ledSequences, mLedPairingConfirmationCallback);

            }
        });
    }
}
