package com.alnolix.pclservice;

import com.alnolix.pclutilities.PclLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base threads.
 *
 */

public abstract class ComThread extends Thread {

    protected static final String TAG = "PCLSERVICELIB_2.21.02";
    /**
     * One-way flag set by cancel(). checkInterruption() reports it instead of throwing, so callers
     * can finish cleanly.
     */
    protected AtomicBoolean mStopping = new AtomicBoolean(false);
    protected AtomicBoolean mIdle = new AtomicBoolean(false);


    /**
     * Mark this thread as canceled.
     */
    void cancel() {
        PclLog.d(TAG, "%s %d: Cancelling...", this.getClass().getSimpleName(), getId());
        mStopping.set(true);
    }

    /**
     * Set the idle state of this thread.
     */
    void setIdle(boolean value) {
        PclLog.d(TAG, "%s %d: idle %b", this.getClass().getSimpleName(), getId(), value);
        mIdle.set(value);
    }

    /**
     * Check if this thread interruption was requested.
     *
     * @return <CODE>true</CODE> if this thread was canceled
     *         <CODE>false</CODE> otherwise.
     * @throws InterruptedException exception forwarded when this thread is interrupted
     */
    protected boolean checkInterruption(InterruptedException e) throws InterruptedException {
        // The caller passes the exception to throw. An interrupt throws, while a stop request only
        // returns true.
        if (isInterrupted())
            throw e;
        return mStopping.get();
    }

    protected boolean checkIdle(InterruptedException e) throws InterruptedException {
        // Idle is stricter than stopping: it aborts by exception like an interrupt.
        if (mIdle.get()) {
            throw e;
        }
        return checkInterruption(e);
    }
}
