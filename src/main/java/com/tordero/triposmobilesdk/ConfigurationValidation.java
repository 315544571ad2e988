package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import org.apache.logging.log4j.Logger;

/**
 * Base for each configuration section. Subclasses put their own checks in validateConfiguration.
 */
public abstract class ConfigurationValidation {
    /**
     * Validates the configuration.
     *
     * Define the validation required for each configuration type.
     *
     * @throws Exception if any configuration is invalid or null.
     */
    protected abstract void validateConfiguration() throws Exception;

    /**
     * Validates a configuration instance.
     *
     * @param configuration the configuration to validate
     * @throws Exception if any configuration is invalid or null.
     */
    static void validateConfiguration(ConfigurationValidation configuration) throws Exception {
        // Static entry point: a null section throws NullPointerException, otherwise the section's
        // own override runs.
        Logger logger = Log4jHelper.getLogger(TAG);
        logger.info("validateConfiguration:" + LoggingUtility.getObjectClassName(configuration));

        if (configuration == null) {
            throw new NullPointerException("configuration is null");
        }

        configuration.validateConfiguration();
    }

    private final static String TAG = "ConfigurationValidation";
}
