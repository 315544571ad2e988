package com.solnedor.exception;

/**
 * Callbacks of {@link Cockroach}.
 */
public abstract class ExceptionHandler {
    /** Any thread died with an uncaught exception; on the main thread, safe mode follows. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** The main thread threw again while in safe mode; it keeps running. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main thread threw for the first time; its looper is run again from here on. */
    protected abstract void onEnterSafeMode();

    /** The main thread threw while drawing a frame, so the screen may stay black. */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
