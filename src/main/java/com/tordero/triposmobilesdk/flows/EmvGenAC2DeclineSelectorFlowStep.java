/*
 * Handles a GenAC 2 decline. If the host had already approved the transaction, it runs the
 * reversal parent step, then forces the transaction status to Declined and clears the host
 * response data. Otherwise it simply reports Finished. In both branches the chosen
 * FlowStatusResponse is copied into this step's status.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Selects the appropriate flow for processing GenAC2 decline
 */
public class EmvGenAC2DeclineSelectorFlowStep extends FlowStepBase<EmvGenAC2DeclineSelectorFlowStepData> {
    private static final String TAG = EmvGenAC2DeclineSelectorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    EmvGenAC2ReversalParentFlowStep emvGenAC2ReversalParentFlowStep;

    @Inject
    public EmvGenAC2DeclineSelectorFlowStep() {
    }

    @Override
    public void runStepWork(EmvGenAC2DeclineSelectorFlowStepData stepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // NotRun is only a starting value. Each branch below replaces or overwrites it before it
        // is copied into stepStatus.
        FlowStatusResponse flowStatusResponse = new FlowStatusResponse(FlowStatus.NotRun);

        boolean isTxDeclined = (stepData.getTransactionStatus() == TransactionStatus.Declined);
        // Only three host statuses count as approval: Approved, ApprovedByMerchant and
        // ApprovedExceptCashback. Any other value, including null, counts as not approved.
        boolean wasHostApproved = (stepData.getHostTransactionStatus() == TransactionStatus.Approved
                || stepData.getHostTransactionStatus() == TransactionStatus.ApprovedByMerchant
                || stepData.getHostTransactionStatus() == TransactionStatus.ApprovedExceptCashback);

        logger.info("GEN AC 2 Decline : " + (isTxDeclined ? "True" : "False") + " Host Approval : " +
            (wasHostApproved ? "Approved" : "Not Approved"));

        // A reversal is required when the tx has already been host approved
        if(isTxDeclined && wasHostApproved)
        {
            logger.debug("Received GenAC 2 decline but transaction was approved online, sending reversal.");
            emvGenAC2ReversalParentFlowStep.runStep(stepData);
            flowStatusResponse = emvGenAC2ReversalParentFlowStep.getStatus();
            
            // Set after the reversal whatever the reversal's own status was, so the transaction
            // ends Declined and no host response is kept.
            stepData.setTransactionStatus(TransactionStatus.Declined);
            stepData.setHostResponseData(null);
        } else {
            logger.debug("Received GenAC 2 decline, declining transaction.");
            // Also reached when the transaction status is not Declined. The step finishes without
            // a reversal in that case too.
            flowStatusResponse.setStatus(FlowStatus.Finished);
        }

        this.stepStatus.setStatus(flowStatusResponse.getStatus());
        this.stepStatus.setErrorText(flowStatusResponse.getErrorText());
        this.stepStatus.setException(flowStatusResponse.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }
}
