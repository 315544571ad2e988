package org.apache.logging.log4j.core;

/**
 * No-op LoggerContext shim.
 */
public class LoggerContext {
    /**
     * Start and stop do nothing, so any call order or repetition is harmless.
     */
    public LoggerContext() {}
    // No-op for our shim
    public void start() {}
    public void stop()  {}
}
