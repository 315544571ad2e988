/*
 * Hands every Runnable to one process-wide single-thread executor, so tasks from any caller run in
 * submission order and never overlap; run returns at once.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the reader API's background work, one task after another. */
public final class Runner {
    private static final Runner INSTANCE = new Runner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Runner() {
    }

    public static Runner getInstance() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
