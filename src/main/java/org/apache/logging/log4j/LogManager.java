package org.apache.logging.log4j;

/**
 * LogManager of the log4j shim: every logger is a NoOpLogger.
 */
public class LogManager {
    public static Logger getLogger(String name) {
        return new NoOpLogger();
    }
}
