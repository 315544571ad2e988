/*
 * Named loggers that send formatted messages to one process-wide output handler, with a single
 * static level filtering all of them. getLogger caches one instance per name. Each level method
 * routes through log, which drops messages below the current level and formats the rest only when
 * arguments are given. The result goes to the handler, which by default writes to the Android log,
 * and setLoggerHandler replaces it for every logger at once.
 */
package com.landicorp.usb.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Logger {

	public interface LoggerHandler {
		void onOutput(int level, String tag, String message, Throwable throwable);
	}
	public static final int LEVEL_VERBOSE = 0;
	public static final int LEVEL_DEBUG   = 1;
	public static final int LEVEL_INFO    = 2;
	public static final int LEVEL_WARN    = 3;
	public static final int LEVEL_ERROR   = 4;
	public static final int LEVEL_FATAL   = 5;
	/**
	 * Higher than any level a method emits, so setLogLevel(LEVEL_CLOSE) silences all output.
	 */
	public static final int LEVEL_CLOSE   = 10;

	/**
	 * Starts at 0, which is LEVEL_VERBOSE, so everything is logged until setLogLevel is called.
	 */
	private static volatile int level;
	/**
	 * Level values outside 0 to 5 match no branch and print nothing. LEVEL_FATAL maps to Log.wtf,
	 * and the throwable variant is chosen only when one is passed.
	 */
	private static LoggerHandler handler = new LoggerHandler() {
		@Override
		public void onOutput(int level, String tag, String message, Throwable throwable) {
			if (throwable != null) {

				if (level == LEVEL_VERBOSE) {
					Log.v(tag, message, throwable);
				} else if (level == LEVEL_DEBUG) {
					Log.d(tag, message, throwable);
				} else if (level == LEVEL_INFO) {
					Log.i(tag, message, throwable);
				} else if (level == LEVEL_WARN) {
					Log.w(tag, message, throwable);
				} else if (level == LEVEL_ERROR) {
					Log.e(tag, message, throwable);
				} else if (level == LEVEL_FATAL) {
					Log.wtf(tag, message, throwable);
				}
			} else {
				if (level == LEVEL_VERBOSE) {
					Log.v(tag, message);
				} else if (level == LEVEL_DEBUG) {
					Log.d(tag, message);
				} else if (level == LEVEL_INFO) {
					Log.i(tag, message);
				} else if (level == LEVEL_WARN) {
					Log.w(tag, message);
				} else if (level == LEVEL_ERROR) {
					Log.e(tag, message);
				} else if (level == LEVEL_FATAL) {
					Log.wtf(tag, message);
				}
			}
		}
	};
	/**
	 * Keyed by the raw requested name, so null and "" give two separate loggers that both print
	 * under the "[Logger]" tag. Lookup and insert happen under one lock, so two threads asking for
	 * the same name get the same object.
	 */
	private static Map<String, Logger> loggers = new HashMap<String, Logger>();

	private String name;

	private Logger(String name) {
		this.name = tagOrDefault(name);
	}

	private static String tagOrDefault(String tag) {
		return TextUtils.isEmpty(tag) ? "[Logger]" : tag;
	}

	public static Logger getLogger(String name) {
		synchronized (loggers) {
			if (loggers.containsKey(name)) {
				return loggers.get(name);
			} else {
				Logger logger = new Logger(name);
				loggers.put(name, logger);
				return logger;
			}
		}
	}

	/**
	 * Uses the simple class name, so classes with the same simple name in different packages share
	 * one logger.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return getLogger(clazz.getSimpleName());
	}

	/**
	 * Negative values are ignored. For example, after setLogLevel(LEVEL_WARN), info (2) is dropped
	 * while warn (3) and error (4) pass.
	 */
	public static void setLogLevel(int logLevel) {
		if (logLevel >= LEVEL_VERBOSE)
			level = logLevel;
	}

	/**
	 * A null argument is ignored, so log always has a handler to call.
	 */
	public static void setLoggerHandler(LoggerHandler loggerHandler) {
		if (loggerHandler != null)
			handler = loggerHandler;
	}

	public void debug(String message, Object... args) {
		log(LEVEL_DEBUG, name, null, message, args);
	}

	public void detail(String message, Object... args) {
		log(LEVEL_VERBOSE, name, null, message, args);
	}

	public void error(String message, Object... args) {
		log(LEVEL_ERROR, name, null, message, args);
	}

	public void info(String message, Object... args) {
		log(LEVEL_INFO, name, null, message, args);
	}

	public void warn(String message, Object... args) {
		log(LEVEL_WARN, name, null, message, args);
	}

	public void wtf(String message, Object... args) {
		log(LEVEL_FATAL, name, null, message, args);
	}

	/**
	 * Formatting happens only after the level check, so filtered-out messages never reach
	 * String.format.
	 */
	private static void log(int level, String tag, Throwable throwable, String message, Object... args) {
		if (level >= Logger.level) {
			message = formatMessage(message, args);
			handler.onOutput(level, tag, message, throwable);
		}
	}

	public void debug(Throwable throwable, String message, Object... args) {
		log(LEVEL_DEBUG, name, throwable, message, args);
	}

	public void detail(Throwable throwable, String message, Object... args) {
		log(LEVEL_VERBOSE, name, throwable, message, args);
	}

	public void error(Throwable throwable, String message, Object... args) {
		log(LEVEL_ERROR, name, throwable, message, args);
	}

	public void info(Throwable throwable, String message, Object... args) {
		log(LEVEL_INFO, name, throwable, message, args);
	}

	public void warn(Throwable throwable, String message, Object... args) {
		log(LEVEL_WARN, name, throwable, message, args);
	}

	public void wtf(Throwable throwable, String message, Object... args) {
		log(LEVEL_FATAL, name, throwable, message, args);
	}

	/**
	 * With no arguments the message is returned unchanged, so a literal % passes through as is.
	 * With arguments, String.format applies, and a pattern that does not match them throws
	 * IllegalFormatException.
	 */
	private static String formatMessage(String message, Object... args) {
		if (args == null || args.length == 0) {
			return message;
		}
		return String.format(message, args);
	}
}
