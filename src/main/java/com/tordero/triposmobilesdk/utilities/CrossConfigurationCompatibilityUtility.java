/*
 * Checks a Configuration for settings that cannot be combined and throws on the first conflict.
 * validateCrossConfigurationCompatibility runs three checks in a fixed order. First it rejects
 * store-and-forward combined with healthcare support. Next it checks EMV certification of the
 * device and processor pair through the shared EmvCertificationUtility instance. Last it rejects
 * manual storing mode combined with automatic forwarding. The configuration can be swapped through
 * the setter between runs.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.TransactionStoringMode;
import com.tordero.triposmobilesdk.exceptions.CrossConfigurationCompatibilityException;
import com.tordero.triposmobilesdk.exceptions.DeviceAndProcessorCheckException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

public class CrossConfigurationCompatibilityUtility {
    private final static String TAG = "CrossConfigurationCompatibilityUtility";
	private Configuration configuration;

    private static Logger logger = Log4jHelper.getLogger(TAG);

    public CrossConfigurationCompatibilityUtility( Configuration configuration) {
		this.configuration = configuration;
	}

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Stops at the first check that throws, so later checks are not run after an earlier failure.
     */
    public void validateCrossConfigurationCompatibility() throws CrossConfigurationCompatibilityException, DeviceAndProcessorCheckException {
		validateHealthcareAndSFConfig();
		validateDeviceAndProcessor();
        validateTransactionStoringModeManualAndAutoForwardShouldDisableConfig();
	}

	private void validateHealthcareAndSFConfig() throws CrossConfigurationCompatibilityException {
		// Throws only when both flags are true; either one alone passes.
		if (configuration.getStoreAndForwardConfiguration().isStoringTransactionsAllowed() && configuration.getTransactionConfiguration().isHealthcareSupported()) {
            logger.warn("validateHealthcareAndSFConfig: WARNING: Healthcare transactions cannot be stored. isStoringTransactionsAllowed and isHealthcareSupported cannot be enabled at the same time.");
			throw new CrossConfigurationCompatibilityException("WARNING: Healthcare transactions cannot be stored. isStoringTransactionsAllowed and isHealthcareSupported cannot be enabled at the same time.");
		}
	}
	
	private void validateDeviceAndProcessor() throws DeviceAndProcessorCheckException{
		// The non-short-circuit | runs all three lookups, and the pair passes if any one
		// capability is certified. The lookups use the configuration set on
		// EmvCertificationUtility, not this class's field, which only feeds the error message.
		boolean isEMVCertifiedAll = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified") |
				EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("StandardEmvCertified") |
				EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("ContactlessEmvCertified");
		if (!isEMVCertifiedAll){
			String errorMessage = String.format("%s and %s processor combination is not supported", configuration.getDeviceConfiguration().getDeviceType(), configuration.getHostConfiguration()
					.getPaymentProcessor());
			logger.error(errorMessage);
			throw new DeviceAndProcessorCheckException(errorMessage);
		}
	}

    private void validateTransactionStoringModeManualAndAutoForwardShouldDisableConfig() throws CrossConfigurationCompatibilityException {
        // Only Manual mode with auto-forward is rejected; other storing modes may forward
        // automatically.
        if (configuration.getStoreAndForwardConfiguration().getTransactionStoringMode().equals(TransactionStoringMode.Manual)
                && configuration.getStoreAndForwardConfiguration().shouldTransactionsBeAutomaticallyForwarded()) {
			throw new CrossConfigurationCompatibilityException("WARNING: Transactions cannot be auto forward If Transaction Storing Mode is Manual.");
		}
	}
}
