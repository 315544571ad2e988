/*
 * Gives device managers a shared BaseCommunicationManager, an initialized flag and one path for
 * delivering callbacks. Each post method skips a null handler and hands the call to run, which
 * either posts it to the main looper or runs it at once. Error responses are built as an EnumMap
 * keyed by Parameter. The pairing, power-on and search methods of DeviceManager are empty here, so
 * subclasses override only what their reader supports. initialize(Context) must succeed before
 * isInitialized can report true, and release clears the flag again.
 */
package com.valnetia.roamreaderunifiedapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.callback.TurnOnDeviceCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;

import java.util.EnumMap;
import java.util.List;

/**
 * What every device manager shares: its communication manager, handing results to the app
 * (on the main thread when RoamReaderUnifiedAPI says so), and "not supported" answers for the
 * calls a reader family does not offer.
 */
public abstract class BaseDeviceManager implements DeviceManager {

    /**
     * Never assigned in this class. While it is null, initialize(Context) returns false and
     * getActiveCommunicationType gives UNKNOWN.
     */
    protected BaseCommunicationManager communicationManager;
    /**
     * Bound to the main looper when the manager is built, so runnables posted through it run on
     * the main thread whichever thread posts them.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a successful initialize(Context) and cleared by release.
     */
    private boolean initialized;

    /** Hands the context to the communication adapter; false when there is none. */
    protected boolean initialize(Context context) {
        // Fails without changing any state when there is no communication manager or it has no
        // adapter. The context is passed on only after both checks pass.
        if (communicationManager == null || communicationManager.getCommunicationAdapter() == null) {
            return false;
        }
        communicationManager.setContext(context);
        initialized = true;
        return true;
    }

    protected boolean isInitialized() {
        // All three must hold: this class was initialized, the communication manager exists, and
        // that manager reports itself initialized.
        return initialized && communicationManager != null && communicationManager.isInitialized();
    }

    @Override
    public boolean release() {
        // Always returns true, and clears the flag whether or not a communication manager exists.
        initialized = false;
        if (communicationManager != null) {
            communicationManager.release();
        }
        return true;
    }

    @Override
    public void release(ReleaseHandler releaseHandler) {
        // release() dispatches virtually, so a subclass override of it runs here first. done() is
        // then called on the caller's thread, not posted.
        release();
        if (releaseHandler != null) {
            releaseHandler.done();
        }
    }

    protected boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected void postRunnableOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    private void run(Runnable runnable) {
        // Posts only when the API asks for main-thread delivery and the caller is on another
        // thread. Otherwise the callback runs synchronously, before the post method returns. For
        // example, a response produced on a worker thread with main-thread delivery on is queued,
        // while the same response on the main thread runs at once.
        if (RoamReaderUnifiedAPI.postResponseOnUIThread() && !isUiThread()) {
            postRunnableOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    protected void postResponseOnUiThread(final DeviceResponseHandler handler, final EnumMap<Parameter, Object> response) {
        if (handler != null) {
            run(() -> handler.onResponse(response));
        }
    }

    protected void postProgressOnUiThread(final DeviceResponseHandler handler, final ProgressMessage message, final String details) {
        if (handler != null) {
            run(() -> handler.onProgress(message, details));
        }
    }

    public void postDeviceStatusOnUiThread(final DeviceStatusHandler handler, final boolean success, final String message) {
        if (handler != null) {
            // The null check is repeated inside postDeviceStatusOnStatusHandler, because that
            // method can also be called directly.
            run(() -> postDeviceStatusOnStatusHandler(handler, success, message));
        }
    }

    /** Success is onConnected; a failure with a message is onError, without one onDisconnected. */
    protected void postDeviceStatusOnStatusHandler(DeviceStatusHandler handler, boolean success, String message) {
        if (handler == null) {
            return;
        }
        // Example: (true, anything) calls onConnected, (false, null) calls onDisconnected, and
        // (false, "timeout") calls onError with that text.
        if (success) {
            handler.onConnected();
        } else if (message == null) {
            handler.onDisconnected();
        } else {
            handler.onError(message);
        }
    }

    protected EnumMap<Parameter, Object> createErrorResponseMap(Command command, ErrorCode errorCode) {
        // The map holds exactly three entries: the command, ResponseCode.Error and the given error
        // code.
        EnumMap<Parameter, Object> map = new EnumMap<>(Parameter.class);
        map.put(Parameter.Command, command);
        map.put(Parameter.ResponseCode, ResponseCode.Error);
        map.put(Parameter.ErrorCode, errorCode);
        return map;
    }

    protected void sendCommandNotSupportedError(Command command, DeviceResponseHandler handler) {
        // Goes through postResponseOnUiThread, so it obeys the same thread rule and is dropped for
        // a null handler.
        postResponseOnUiThread(handler, createErrorResponseMap(command, ErrorCode.CommandNotSupported));
    }

    /**
     * The default is null, so callers asking for display or keypad control must handle null.
     */
    protected DisplayControl getNotSupportedDisplayControl() {
        return null;
    }

    protected KeyPadControl getNotSupportedKeyPadControl() {
        return null;
    }

    @Override
    public CommunicationType getActiveCommunicationType() {
        // UNKNOWN when no communication manager has been set.
        return communicationManager != null ? communicationManager.getActiveCommunicationType() : CommunicationType.UNKNOWN;
    }

    /**
     * These DeviceManager methods do nothing by default and never call their listener. A caller
     * waiting on that listener gets no answer unless a subclass overrides the method.
     */
    @Override
    public void requestPairing(AudioJackPairingListener audioJackPairingListener) {
    }

    @Override
    public void requestPairing(AudioJackPairingListenerWithDevice audioJackPairingListenerWithDevice) {
    }

    @Override
    public void turnOnDeviceViaAudioJack(Context context, TurnOnDeviceCallback turnOnDeviceCallback) {
    }

    @Override
    public void searchDevices(Context context, SearchListener searchListener) {
    }

    @Override
    public void searchDevices(Context context, boolean enableLogging, SearchListener searchListener) {
    }

    @Override
    public void searchDevices(Context context, Boolean enableLogging, Long timeout, Short minRSSISignalStrength, Short maxRSSISignalStrength, List<CommunicationType> communicationTypeList, SearchListener searchListener) {
    }
}
