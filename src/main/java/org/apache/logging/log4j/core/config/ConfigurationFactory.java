package org.apache.logging.log4j.core.config;

/**
 * Shim configuration factory.
 * We do not load any config; do nothing
 */
public class ConfigurationFactory {
    /**
     * Mimics org.apache.logging.log4j.core.config.ConfigurationFactory#getConfiguration.
     * name/source are accepted but ignored; returns null.
     */
    public Configuration getConfiguration(String name, Object source) {
        // Callers always get null and must cope with having no configuration.
        return null; // no configuration available in shim
    }
}
