/*
 * Offers static configurator entry points that configure nothing. Every initialize overload
 * returns null, either directly or by forwarding to a longer overload that returns null. The
 * reconfigure and public level setters have empty bodies. Only shutdown(context) touches its
 * argument, calling stop when the context is non-null, so callers always get null back from
 * initialize.
 */
package org.apache.logging.log4j.core.config;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * No-op Configurator for the Log4j 2 shim.
 * Mirrors key method signatures so SDK code can call through without impact.
 */
public final class Configurator {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private Configurator() {}

    //default/no-op methods
    public static org.apache.logging.log4j.core.LoggerContext initialize(final ClassLoader loaderContext, final ConfigurationSource source) {
        // Resolves to the ClassLoader/ConfigurationSource/Object overload, which returns null.
        return initialize(loaderContext, source, null);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(final ClassLoader loaderContext, final Configuration configuration) {
        // Resolves to the ClassLoader/Configuration/Object overload, which returns null.
        return initialize(loaderContext, configuration, null);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name, final ClassLoader loaderContext, final String configLocation) {
        // Forwards to the four-argument overload with a String location, which returns null.
        return initialize(name, loaderContext, configLocation, null);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name, final ClassLoader loaderContext, final URI configLocation) {
        // A bare null fits both the Map.Entry and the Object fourth parameter. Java picks the more
        // specific Map.Entry overload, which also returns null.
        return initialize(name, loaderContext, configLocation, null);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(final Configuration configuration) {
        // The leading null is taken as the ClassLoader, so the ClassLoader/Configuration/Object
        // overload is chosen and returns null.
        return initialize(null, configuration, null);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final ClassLoader loaderContext, final Configuration configuration, final Object externalContext) {
        return null;
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name,
            final ClassLoader loaderContext,
            final String configLocation,
            final Object externalContext) {
        return null;
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name,
            final ClassLoader loaderContext,
            final List<URI> configLocations,
            final Object externalContext) {
        return null;
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name,
            final ClassLoader loaderContext,
            final URI configLocation,
            final Map.Entry<String, Object> entry) {
        return null;
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(String name, String configLocation) {
        // Passes through the String-location three-argument overload and then the four-argument
        // one, ending in null.
        return initialize(name, null, configLocation);
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final String name,
            final ClassLoader loaderContext,
            final URI configLocation,
            final Object externalContext) {
        return null;
    }

    public static org.apache.logging.log4j.core.LoggerContext initialize(
            final ClassLoader loaderContext, final ConfigurationSource source, final Object externalContext) {
        return null;
    }

    public static void reconfigure() {}

    public static void reconfigure(final URI configLocation) {}

    public static void reconfigure(final Configuration configuration) {}

    /**
     * Level here is java.util.logging.Level, and none of the public level setters change anything.
     */
    public static void setAllLevels(final String parentLogger, final Level level) {}

    public static void setLevel(final String loggerName, final Level level) {}

    public static void setLevel(final Map<String, Level> levelMap) {}

    /**
     * Always returns false.
     */
    private static boolean setLevel(final Object loggerConfig, final Object level) {
        return false;
    }

    private static boolean setLevel(final String loggerName, final Object level, final Configuration config) {
        return false;
    }

    public static void setRootLevel(final Level level) {}

    /**
     * Shutdown the given LoggerContext if desired.
     */
    public static void shutdown(final org.apache.logging.log4j.core.LoggerContext context) {
        // A null context is skipped. Otherwise stop is called, and LoggerContext.stop has an empty
        // body.
        if (context != null) {   // keep null-safe
            context.stop();
        }
    }

    public static boolean shutdown(final org.apache.logging.log4j.core.LoggerContext ctx, final long timeout, final TimeUnit timeUnit) {
        // Reports true without stopping ctx or waiting for the timeout.
        return true;
    }
}
