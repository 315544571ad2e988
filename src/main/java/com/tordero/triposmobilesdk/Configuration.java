package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

/**
 * Holds the six configuration sections that are validated as a unit. Every section starts
 * non-null, so an untouched Configuration does not hit the null check during validation.
 */
public class Configuration extends ConfigurationValidation {
    /**
     * Gets the application configuration.
     *
     * @return application configuration instance
     */
    public ApplicationConfiguration getApplicationConfiguration() {
        return applicationConfiguration;
    }

    /**
     * Sets the application configuration.
     *
     * @param applicationConfiguration the application configuration
     */
    public void setApplicationConfiguration(ApplicationConfiguration applicationConfiguration) {
        // Like the other setters, this stores the given reference as is. A null passes here and
        // only fails later, when validateConfiguration throws a NullPointerException.
        this.applicationConfiguration = applicationConfiguration;
    }

    /**
     * Gets the host configuration.
     *
     * @return the host configuration instance
     */
    public HostConfiguration getHostConfiguration() {
        return hostConfiguration;
    }

    /**
     * Sets the host configuration.
     *
     * @param hostConfiguration the host configuration
     */
    public void setHostConfiguration(HostConfiguration hostConfiguration) {
        this.hostConfiguration = hostConfiguration;
    }

    /**
     * Get the device configuration.
     *
     * @return the device configuration
     */
    public DeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration;
    }

    /**
     * Sets the device configuration.
     *
     * @param deviceConfiguration the device configuration
     */
    public void setDeviceConfiguration(DeviceConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }

    /**
     * Gets the transaction Configuration.
     *
     * @return the transaction configuration
     */
    public TransactionConfiguration getTransactionConfiguration() {
        return transactionConfiguration;
    }

    /**
     * Sets the transaction configuration.
     *
     * @param transactionConfiguration the transaction configuration
     */
    public void setTransactionConfiguration(TransactionConfiguration transactionConfiguration) {
        this.transactionConfiguration = transactionConfiguration;
    }

    /**
     * Gets the EMV configuration.
     *
     * @return the EMV configuration
     */
    public EmvConfiguration getEmvConfiguration() {
        return emvConfiguration;
    }

    /**
     * Sets the EMV configuration
     *
     * @param emvConfiguration the EMV configuration
     */
    public void setEmvConfiguration(EmvConfiguration emvConfiguration) {
        this.emvConfiguration = emvConfiguration;
    }

    /**
     * Gets the StoreAndForward configuration.
     *
     * @return the StoreAndForward configuration
     */
    public StoreAndForwardConfiguration getStoreAndForwardConfiguration() {
        return storeAndForwardConfiguration;
    }

    /**
     * Sets the StoreAndForward configuration.
     *
     * @param storeAndForwardConfiguration the StoreAndForward configuration
     */
    public void setStoreAndForwardConfiguration(StoreAndForwardConfiguration storeAndForwardConfiguration) {
        this.storeAndForwardConfiguration = storeAndForwardConfiguration;
    }

    /**
     * Validation of configuration.
     *
     * @throws Exception if any configuration is invalid or null.
     */
    @Override
    protected void validateConfiguration() throws Exception {
        // Sections are checked in this fixed order and the first failure propagates, so the
        // sections after it are not validated. Each call goes through the static helper, which
        // rejects a null section before running that section's own validateConfiguration.
        Logger logger = Log4jHelper.getLogger(Configuration.class.getSimpleName());

        logger.info("validateConfiguration:Validating applicationConfiguration");
        ConfigurationValidation.validateConfiguration(applicationConfiguration);

        logger.info("validateConfiguration:Validating hostConfiguration");
        ConfigurationValidation.validateConfiguration(hostConfiguration);

        logger.info("validateConfiguration:Validating deviceConfiguration");
        ConfigurationValidation.validateConfiguration(deviceConfiguration);

        logger.info("validateConfiguration:Validating transactionConfiguration");
        ConfigurationValidation.validateConfiguration(transactionConfiguration);

        logger.info("validateConfiguration:Validating emvConfiguration");
        ConfigurationValidation.validateConfiguration(emvConfiguration);

        logger.info("validateConfiguration:Validating storeAndForwardConfiguration");
        ConfigurationValidation.validateConfiguration(storeAndForwardConfiguration);
    }

    /**
     * These fields are package-private, so code in this package can replace sections without going
     * through the setters.
     */
    ApplicationConfiguration applicationConfiguration = new ApplicationConfiguration();
    HostConfiguration hostConfiguration = new HostConfiguration();
    DeviceConfiguration deviceConfiguration = new DeviceConfiguration();
    TransactionConfiguration transactionConfiguration = new TransactionConfiguration();
    /**
     * EMV starts from the factory default rather than an empty instance.
     */
    EmvConfiguration emvConfiguration = EmvConfiguration.getDefaultEmvConfiguration();
    StoreAndForwardConfiguration storeAndForwardConfiguration = new StoreAndForwardConfiguration();
}
