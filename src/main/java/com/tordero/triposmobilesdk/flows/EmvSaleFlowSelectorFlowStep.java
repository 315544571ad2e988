/*
 * Acts on the outcome of EMV offline processing for a sale. A ContinueOnline result passes the
 * shared step data to the online processing parent step and takes over that step's status. An
 * offline approval or decline ends the sale as Declined with a zero approved amount. In that case
 * it also records EMV data built from the card data when the card is an encrypted contact or
 * contactless ICC read. Any other result marks this step Failed, with an error text that names the
 * result.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * This flow step will analyze the result of an EMV Offline processing and determine the correct
 * action to take.
 */
public class EmvSaleFlowSelectorFlowStep extends FlowStepBase<EmvFlowSelectorFlowStepData> {
    private static final String TAG = "EmvSaleFlowSelectorFlowStep";
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public EmvSaleFlowSelectorFlowStep(){}

    @Inject
    EmvOnlineProcessingParentFlowStep emvOnlineProcessingParentFlowStep;
    @Inject
    EmvOfflineProcessingParentFlowStep emvOfflineProcessingParentFlowStep;

    @Override
    public void runStepWork(EmvFlowSelectorFlowStepData flowStepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Starts as NotRun; each case below either replaces it with the child's response or sets
        // its status, so the copy at the end reflects the branch that was taken.
        FlowStatusResponse returnedResponse = new FlowStatusResponse(FlowStatus.NotRun);

        // A null result throws NullPointerException here, since a switch on an enum dereferences
        // it, so neither a case nor the status copy runs.
        switch (flowStepData.getEmvOfflineProcessingResult()) {
            case ContinueOnline:
                logger.debug("AC is ARQC, running EMV Online Processing flow.");
                emvOnlineProcessingParentFlowStep.runStep(flowStepData);
                returnedResponse = emvOnlineProcessingParentFlowStep.getStatus();
                break;
            case ApprovedOffline:
                // With no break, an ApprovedOffline result runs the DeclinedOffline code, so an
                // offline approval is recorded as Declined.
                logger.debug("AC is TC. Rejecting transaction due to unexpected TC."); //intentional fall through
            case DeclinedOffline:
                logger.debug("AC is AAC, returning to main flow.");
                // EMV data is set only for the two encrypted ICC card data types; for any other
                // card data the EMV field is left unchanged.
                if (flowStepData.getCardData() instanceof EncryptedContactIccCardData) {
                    EncryptedContactIccCardData cardData = (EncryptedContactIccCardData) flowStepData.getCardData();
                    flowStepData.setEmv(new EmvData(cardData, false));
                } else if (flowStepData.getCardData() instanceof EncryptedContactlessIccCardData) {
                    EncryptedContactlessIccCardData cardData = (EncryptedContactlessIccCardData) flowStepData.getCardData();
                    flowStepData.setEmv(new EmvData(cardData, false));
                }
                flowStepData.setTransactionStatus(TransactionStatus.Declined);
                // A zero approved amount goes with the Declined status, and Finished rather than
                // Failed tells the parent the step reached a normal end.
                flowStepData.setApprovedAmount(BigDecimal.ZERO);
                returnedResponse.setStatus(FlowStatus.Finished);
                break;
            default:
                logger.error("Invalid offline processing result: " + flowStepData.getEmvOfflineProcessingResult());
                returnedResponse.setStatus(FlowStatus.Failed);
                returnedResponse.setErrorText("Invalid offline processing result: " + flowStepData.getEmvOfflineProcessingResult());

                break;
        }

        stepStatus.setStatus(returnedResponse.getStatus());
        stepStatus.setErrorText(returnedResponse.getErrorText());
        stepStatus.setException(returnedResponse.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }
}
