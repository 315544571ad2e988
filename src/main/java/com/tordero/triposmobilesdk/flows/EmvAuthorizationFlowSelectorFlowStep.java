/*
 * Chooses what happens after EMV offline processing by switching on its result. A result asking to
 * go online runs the online processing parent step and adopts that step's status. An offline
 * approval or decline becomes a declined transaction with a zero approved amount, plus EMV data
 * taken from contact or contactless chip cards. Any other value fails the step. The chosen outcome
 * is then copied into this step's own status for the calling flow.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EmvAuthorizationFlowSelectorFlowStep extends FlowStepBase<EmvAuthorizationFlowSelectorFlowStepData> {
    private static final String TAG = EmvAuthorizationFlowSelectorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Left package-private so the members injector in this package can assign it after the
     * no-argument constructor runs; it is null until then.
     */
    @Inject
    EmvAuthorizationOnlineProcessingParentFlowStep emvAuthorizationOnlineProcessingParentFlowStep;

    @Inject
    EmvAuthorizationOfflineProcessingParentFlowStep emvAuthorizationOfflineProcessingParentFlowStep;

    @Inject
    public EmvAuthorizationFlowSelectorFlowStep() {
    }

    @Override
    public void runStepWork(EmvAuthorizationFlowSelectorFlowStepData stepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Starts as NotRun and is replaced or updated in every branch below.
        FlowStatusResponse statusResponse = new FlowStatusResponse(FlowStatus.NotRun);

        // Switching on a null enum value throws a NullPointerException before any branch runs.
        switch (stepData.getEmvOfflineProcessingResult()) {
            case ContinueOnline:
                // Run the EMV Online Processing Parent flow step.
                logger.debug("AC is ARQC, running EMV Online Processing flow.");
                emvAuthorizationOnlineProcessingParentFlowStep.runStep(stepData);
                // The child's status object is adopted as is, so its error text and exception
                // reach this step too.
                statusResponse = emvAuthorizationOnlineProcessingParentFlowStep.getStatus();
                break;
            case ApprovedOffline:
                // An unexpected TC falls through and is declined like an AAC.
                logger.debug("AC is TC. Rejecting transaction due to unexpected TC.");
            case DeclinedOffline:
                logger.debug("AC is AAC, returning to main flow.");

                // Cards of any other type get no EmvData, but the decline is still recorded.
                if (stepData.getCardData() instanceof EncryptedContactIccCardData) {
                    EncryptedContactIccCardData contactCard = (EncryptedContactIccCardData) stepData.getCardData();
                    stepData.setEmv(new EmvData(contactCard, false));
                }
                else if (stepData.getCardData() instanceof EncryptedContactlessIccCardData) {
                    EncryptedContactlessIccCardData contactlessCard = (EncryptedContactlessIccCardData) stepData.getCardData();
                    stepData.setEmv(new EmvData(contactlessCard, false));
                }

                stepData.setTransactionStatus(TransactionStatus.Declined);
                stepData.setApprovedAmount(BigDecimal.ZERO);

                // Reported as Finished, not Failed, because the decline is a valid outcome the
                // calling flow continues with.
                statusResponse.setStatus(FlowStatus.Finished);
                break;
            default:
                logger.error("Invalid offline processing result: " + stepData.getEmvOfflineProcessingResult());
                statusResponse.setStatus(FlowStatus.Failed);
                statusResponse.setErrorText("Invalid offline processing result: " + stepData.getEmvOfflineProcessingResult());
                break;
        }

        // stepStatus is the inherited status the flow reads. All three values are copied,
        // including any the chosen branch left untouched.
        stepStatus.setStatus(statusResponse.getStatus());
        stepStatus.setErrorText(statusResponse.getErrorText());
        stepStatus.setException(statusResponse.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }

}
