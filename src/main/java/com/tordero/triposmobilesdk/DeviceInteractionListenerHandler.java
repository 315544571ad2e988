package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.CardRemovedException;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * Class to handle the DeviceInteractionListener interface's methods and the timeouts that result
 */
public class DeviceInteractionListenerHandler
{
    /**
     * 59 seconds, which is one second under DeviceCommon.UserInputTimeout.
     */
    private static final int TIMEOUT_MILLISECONDS = 59000;

    public DeviceListener deviceListener = null;
    /**
     * A timer exists from construction. Every startTimer call cancels and replaces it.
     */
    private Timer inputTimer = new Timer();
    private long timeoutLength;

    public DeviceInteractionListenerHandler(){
        timeoutLength = TIMEOUT_MILLISECONDS;
    }

    public DeviceInteractionListenerHandler(long timeoutMillliseconds)
    {
        timeoutLength = timeoutMillliseconds;
    }

    /**
     * Start timer to notify when user input has timed out.
     *
     * @param listener The DeviceListener (DeviceInteractionListener/TransactionListener)
     */
    public synchronized void startUserInputTimer(DeviceListener listener) {
        // The listener is set before the timer starts, so a timeout that fires always has a
        // target.
        setDeviceListener(listener);
        startTimer();
    }

    /**
     * The timer is stopped before the listener is cleared. This way a pending timeout cannot fire
     * after the listener is gone and then find it null.
     */
    public synchronized void stopUserInputTimer() {
        stopTimer();
        clearDeviceListener();
    }

    /**
     * Start timer for card input
     */
    private void startTimer() {
        // If a timer exists, cancel it.
        if (inputTimer != null)
            inputTimer.cancel();

        // Create new timer and start it...
        final Timer timer = new Timer();
        inputTimer = timer;
        // java.util.Timer runs this task on its own background thread, so onInputTimeout arrives
        // off the caller's thread.
        inputTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceInteractionListenerHandler.this) {
                    if (inputTimer == timer) {
                        throwTimeoutException();
                    }
                }
            }
        }, timeoutLength);
    }

    /**
     * Stop timer for card input
     */
    private synchronized void stopTimer() {
        // The timer is set to null after cancelling. A later throwTimeoutException then sees it as
        // stopped and skips the callback.
        if (inputTimer != null) {
            inputTimer.cancel();
            inputTimer = null;
        }
    }

    /**
     * Call when listener has timed out.
     */
    private void throwTimeoutException() {
        // A null timer means it was already stopped, so no timeout is reported.
        if (inputTimer != null) {
            stopTimer();
            if (deviceListener != null) {
                deviceListener.onInputTimeout(new TimeoutException("DeviceInteractionListener input timed out"));
            }
        }
    }

    /**
     * Set the DeviceListener to notify regarding when a timeout occurs
     *
     * @param deviceListener The DeviceListener (DeviceInteractionListener/TransactionListener)
     */
    public void setDeviceListener(DeviceListener deviceListener) {

        this.deviceListener = deviceListener;
    }

    /**
     * Clear the deviceListener
     */
    public void clearDeviceListener() {
        deviceListener = null;
    }

    /**
     * Stops the timer but keeps the listener registered. If a listener is registered, the module
     * listener gets onCardRemoveError first, then the registered listener gets onInputError.
     */
    public void throwInputException() {
        stopTimer();
        if (deviceListener != null) {
            VtpModule.provideDeviceInteractionListener().onCardRemoveError(new Exception("User input exception"));
            deviceListener.onInputError(new CardRemovedException("User input exception"));

        }
    }
}
