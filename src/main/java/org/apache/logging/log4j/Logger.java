package org.apache.logging.log4j;

/**
 * Logger interface of the log4j shim: the methods NoOpLogger implements.
 */
public interface Logger {
    void info(String message);
    void info(String message, Object obj);
    void info(String message, Object... obj);
    void debug(String message);
    void debug(String message, Object obj);
    void debug(String message, Object obj, Object obj2);
    void debug(String message, Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
    void debug(String message, Object... obj);
    void debug(String message, Throwable obj);
    void warn(String message);
    void error(String message);
    void error(String message, Throwable t);
    void fatal(String message);
    void trace(String message);
    void log(java.util.logging.Level level, String message);
    void log(java.util.logging.Level level, String message, Throwable t);
    void entry();
    void entry(Object... obj);
    <R> R exit(R obj);
    void exit();
    boolean isDebugEnabled();
    boolean isErrorEnabled();
    boolean isFatalEnabled();
    boolean isInfoEnabled();
    boolean isTraceEnabled();
    boolean isWarnEnabled();

    // Called by SDK code but not overridden by NoOpLogger: the parameters are dropped.
    default void info(Object message) { info(String.valueOf(message)); }
    default void warn(String message, Object obj) { warn(message); }
    default void error(Object message) { error(String.valueOf(message)); }
    default void error(String message, Object obj) { error(message); }
    default void error(String message, Object obj, Object obj2) { error(message); }
}
