/*
 * Sets up the create-token-with-transaction-id flow by handing three injected steps to
 * FlowStepperBase in a fixed order: request creator, request sender, response builder.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class CreateTokenWithTransactionIdFlowStepper extends FlowStepperBase<CreateTokenWithTransactionIdRequestFlowData> {
    private static final String TAG = CreateTokenWithTransactionIdFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * These fields are null until an injector or the factory sets them. initializeFlow must run
     * after that, or nulls go into the step list.
     */
    @Inject
    ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep expressCreateTokenWithTransactionIdRequestCreatorFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject
    CreateTokenWithTransactionIdResponseBuilderFlowStep createTokenWithTransactionIdResponseBuilderFlowStep;

    @Inject
    CreateTokenWithTransactionIdFlowStepper() {
    }

    @Override
    public void initializeFlow(CreateTokenWithTransactionIdRequestFlowData flowData) {
        // Base initialization runs first, before the step list is set.
        super.initializeFlow(flowData);
        logger.info("Current step = " + TAG + " is being started.");

        // A new list is built on each call rather than reusing one from an earlier run.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(expressCreateTokenWithTransactionIdRequestCreatorFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(createTokenWithTransactionIdResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
