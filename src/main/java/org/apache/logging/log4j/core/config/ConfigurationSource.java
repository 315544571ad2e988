package org.apache.logging.log4j.core.config;

import java.io.InputStream;

/**
 * Minimal no-op stub.
 */
public class ConfigurationSource {
    public ConfigurationSource() {}
    /**
     * The stream is neither read nor closed, so the caller still owns it.
     */
    public ConfigurationSource(InputStream in) {}
    public static LoggerContext initialize(ClassLoader cl, ConfigurationSource src) {
        // No context is created; nothing is configured.
        return null;
    }
}
