/*
 * Checks that an EMV transaction can go ahead and then hands it to the EmvProcessor for pre-host
 * processing. runStepWork fails the step with an error text when the device is missing, when the
 * card data is not encrypted contact or contactless ICC data, or when no processor is set. For a
 * contact-chip entry on a device that can read cards, it also fails if the card is no longer
 * inserted, unless Quick Chip is enabled. runEmvPreHostProcessing runs only after all of these
 * checks pass.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EmvInputDevice;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EmvPreHostProcessingFlowStep extends FlowStepBase<EmvPreHostProcessingFlowStepData> {

    private EmvInputDevice emvInputDevice;

    private static final String TAG = EmvPreHostProcessingFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);
    private final int TIMEOUT_MILLISECONDS = 10;
    private final Object syncObj = new Object();

    @Inject
    public EmvPreHostProcessingFlowStep(EmvInputDevice emvInputDevice) {
        this.emvInputDevice = emvInputDevice;
    }

    @Override
    public void runStepWork(final EmvPreHostProcessingFlowStepData flowStepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        // Every failure path logs the finish at debug level before returning; only the success
        // path logs it at info.
        if (emvInputDevice == null) {
            logger.error("The device is not an EmvInputDevice.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("The device is not an EmvInputDevice.");
            logger.debug("Current step = " + TAG + " is finished.");
            return;
        }

        // Null card data also fails here, because both instanceof tests are false for null.
        if (!(flowStepData.getCardData() instanceof EncryptedContactIccCardData) && !(flowStepData.getCardData() instanceof EncryptedContactlessIccCardData)) {
            logger.error("The card data is not EMV and cannot be processed in the EMV flow.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("The card data is not EMV and cannot be processed in the EMV flow.");
            logger.debug("Current step = " + TAG + " is finished.");
            return;
        }

        if (flowStepData.getEmvProcessor() == null) {
            logger.error("There was no EMV processor set.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("There was no EMV processor set to handle EMV processing.");
            logger.debug("Current step = " + TAG + " is finished.");
            return;
        }

        // The insertion check applies only when the EMV device also implements CardInputDevice;
        // other devices go straight to processing.
        if (emvInputDevice instanceof CardInputDevice) {

            // Both conditions must hold: the data is ContactIccCardData and its entry mode is
            // ContactChip, so contactless entries skip the insertion check.
            if (flowStepData.getCardData() instanceof ContactIccCardData && flowStepData.getCardData().getEntryMode() == CardDataEntryMode.ContactChip) {

                // Unless Quick Chip is enabled, a contact chip card must still be inserted at this point.
                if (!EmvCertificationUtility.getInstance().isQuickChipEnabled(false) && !((CardInputDevice)emvInputDevice).isCardInserted()) {
                    // This is reached only with Quick Chip off and isCardInserted() false; with
                    // Quick Chip on, a removed card still goes on to processing.
                    logger.error("Card was removed.");
                    stepStatus.setStatus(FlowStatus.Failed);
                    stepStatus.setErrorText("Card was removed");
                    logger.debug("Current step = " + TAG + " is finished.");
                    return;
                }
            }
        }

        // Run the EMV pre host processing
        flowStepData.getEmvProcessor().runEmvPreHostProcessing(emvInputDevice, flowStepData);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
