package org.apache.logging.log4j.core.config;

/**
 * No-op LoggerContext shim.
 */
public class LoggerContext {
    /**
     * This is a separate class from core.LoggerContext, and the two are not interchangeable.
     */
    public LoggerContext() {}
    // No-op for our shim
    public void start() {}
    public void stop()  {}
}
