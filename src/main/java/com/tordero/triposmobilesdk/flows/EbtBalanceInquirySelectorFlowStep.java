/*
 * Chooses how an EBT balance inquiry runs from the way the card was read. Contact chip and
 * contactless chip entries go to the EMV parent step, and every other entry mode goes to the swipe
 * parent step. Exactly one child runs. Its status, error text and exception are then copied into
 * this step's own status, so the caller sees the child's outcome as this step's outcome.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtBalanceInquirySelectorFlowStep extends FlowStepBase<EbtBalanceInquirySelectorFlowStepData> {
    private final static String TAG = EbtBalanceInquirySelectorFlowStep.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Both parent steps are field-injected after construction and stay null until injection has
     * run.
     */
    @Inject
    EbtSwipeBalanceInquiryParentFlowStep ebtSwipeBalanceInquiryParentFlowStep;

    @Inject
    EbtEmvBalanceInquiryParentFlowStep ebtEmvBalanceInquiryParentFlowStep;

    @Inject
    public EbtBalanceInquirySelectorFlowStep() {
    }

    @Override
    public void runStepWork(EbtBalanceInquirySelectorFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        FlowStatusResponse statusResponse = new FlowStatusResponse(FlowStatus.NotRun);
        // Any entry mode other than these two chip modes takes the swipe branch.
        if (flowData.getCardData().getEntryMode() == CardDataEntryMode.ContactChip ||
                flowData.getCardData().getEntryMode() == CardDataEntryMode.ContactlessChip) {

            ebtEmvBalanceInquiryParentFlowStep.runStep(flowData);
            statusResponse = ebtEmvBalanceInquiryParentFlowStep.getStatus();

        } else {
            ebtSwipeBalanceInquiryParentFlowStep.runStep(flowData);
            statusResponse = ebtSwipeBalanceInquiryParentFlowStep.getStatus();
        }

        // All three status parts are copied, so an error text or exception from the child is
        // carried up along with its status.
        this.stepStatus.setStatus(statusResponse.getStatus());
        this.stepStatus.setErrorText(statusResponse.getErrorText());
        this.stepStatus.setException(statusResponse.getException());
        logger.info("Current step = " + TAG + " is finished.");
    }
}
