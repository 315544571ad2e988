/*
 * Defines the reversal flow as four injected steps in this order: create the reversal message,
 * provide message data, send the request, and build the ReversalResponse. initializeFlow hands
 * them to the base class as a list.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ReversalFlowStepper extends FlowStepperBase<ReversalFlowData> {
    private static final String TAG = ReversalFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    ExpressReversalMessageCreatorFlowStep expressReversalMessageCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject
    ReversalResponseBuilderFlowStep reversalResponseBuilderFlowStep;

    @Inject
    public ReversalFlowStepper(){
    }

    @Override
    public void initializeFlow(ReversalFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");

        // Base initialization runs before the step list is set, and receives the same flow data.
        super.initializeFlow(flowData);

        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(expressReversalMessageCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        // The response builder is added last, after the sender, because it copies the values that
        // earlier steps leave in the flow data.
        flowSteps.add(reversalResponseBuilderFlowStep);


        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
