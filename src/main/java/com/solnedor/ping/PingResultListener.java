package com.solnedor.ping;

/**
 * Called on the main thread.
 */
public interface PingResultListener {
    void onPingResultChanged(PingResult pingResult);
}
