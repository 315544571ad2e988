package org.apache.logging.log4j.core.config;

/**
 * Empty shim interface.
 */
public interface Configuration {
}
