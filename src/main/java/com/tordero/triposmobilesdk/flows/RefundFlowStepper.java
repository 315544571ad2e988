/*
 * Builds the ordered list of steps for a refund: card input, EMV quick-chip processing, choosing
 * the refund transaction path, then building the response. The four steps arrive by field
 * injection after construction, so initializeFlow must run only once injection is done; before
 * that the fields are still null and the list would hold nulls.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class RefundFlowStepper extends FlowStepperBase<RefundFlowData>
{
    private static final String TAG = RefundFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;

    @Inject
    EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep;

    @Inject
    RefundTransactionFlowSelectorFlowStep refundTransactionFlowSelectorFlowStep;

    @Inject
    RefundResponseBuilderFlowStep refundResponseBuilderFlowStep;

    @Inject
    RefundFlowStepper() { }

    @Override
    public void initializeFlow(RefundFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");
        // Base initialization with the flow data runs before the step list is replaced below.
        super.initializeFlow(flowData);

        List<FlowStep> flowSteps = new ArrayList<>();

        // Steps are added in a fixed order, and setFlowSteps receives them in that order, so the
        // response builder sits last, after the steps whose results it reads.
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(quickChipProcessingFlowStep);
        flowSteps.add(refundTransactionFlowSelectorFlowStep);
        flowSteps.add(refundResponseBuilderFlowStep);

        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
