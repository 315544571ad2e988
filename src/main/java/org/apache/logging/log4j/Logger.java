/*
 * Declares what this shim's loggers must answer: plain and parameterized messages per level,
 * enabled checks, entry and exit tracing, and java.util.logging levels. The default overloads
 * forward to a single-string method and drop their extra arguments, so warn("x {}", v) becomes
 * warn("x").
 */
package org.apache.logging.log4j;

/**
 * Logger interface of the log4j shim: the methods NoOpLogger implements.
 */
public interface Logger {
    void info(String message);
    void info(String message, Object p0);
    void info(String message, Object... params);
    void debug(String message);
    void debug(String message, Object p0);
    void debug(String message, Object p0, Object p1);
    void debug(String message, Object p0, Object p1, Object p2, Object p3, Object p4);
    void debug(String message, Object... params);
    void debug(String message, Throwable t);
    void warn(String message);
    void error(String message);
    void error(String message, Throwable t);
    void fatal(String message);
    void trace(String message);
    /**
     * These overloads take java.util.logging.Level, not a log4j level type.
     */
    void log(java.util.logging.Level level, String message);
    void log(java.util.logging.Level level, String message, Throwable t);
    void entry();
    void entry(Object... params);
    <R> R exit(R result);
    void exit();
    boolean isDebugEnabled();
    boolean isErrorEnabled();
    boolean isFatalEnabled();
    boolean isInfoEnabled();
    boolean isTraceEnabled();
    boolean isWarnEnabled();

    // Called by SDK code but not overridden by NoOpLogger: the parameters are dropped.
    default void info(Object message) { info(String.valueOf(message)); }
    default void warn(String message, Object p0) { warn(message); }
    /**
     * String.valueOf turns a null message into the text "null" instead of throwing.
     */
    default void error(Object message) { error(String.valueOf(message)); }
    default void error(String message, Object p0) { error(message); }
    default void error(String message, Object p0, Object p1) { error(message); }
}
