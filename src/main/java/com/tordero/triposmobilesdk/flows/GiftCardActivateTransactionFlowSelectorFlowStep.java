package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Gift card activate transaction step. Runs the gift card activate parent flow step.
 */
public class GiftCardActivateTransactionFlowSelectorFlowStep
        extends FlowStepBase<GiftCardActivateTransactionFlowSelectorFlowStepData> {

    private static final String TAG = GiftCardActivateTransactionFlowSelectorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    GiftCardActivateParentFlowStep giftCardActivateParentFlowStep;

    @Inject
    public GiftCardActivateTransactionFlowSelectorFlowStep() {
    }

    /**
     * Runs the gift card activate parent step and copies its status into this step's status
     *
     * @param flowData flowData
     */
    @Override
    public void runStepWork(GiftCardActivateTransactionFlowSelectorFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // The parent step runs with this step's own data. Its status, error text and exception are
        // then copied here, so an outcome in the Express sub-steps becomes this step's outcome.
        giftCardActivateParentFlowStep.runStep(flowData);
        FlowStatusResponse giftCardActivateParentFlowStepStatus = giftCardActivateParentFlowStep.getStatus();

        stepStatus.setStatus(giftCardActivateParentFlowStepStatus.getStatus());
        stepStatus.setErrorText(giftCardActivateParentFlowStepStatus.getErrorText());
        stepStatus.setException(giftCardActivateParentFlowStepStatus.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }
}
