/*
 * Defines the incremental authorization flow as two steps: the parent authorization step, then the
 * response builder. The base initializeFlow runs first with the flow data. The step list is
 * rebuilt and replaced on every call, using the two steps injected into the fields.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class IncrementalAuthorizationStepper extends FlowStepperBase<IncrementalAuthorizationFlowData> {

    private static final String TAG = IncrementalAuthorizationStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    IncrementalAuthorizationParentFlowStep incrementalAuthorizationParentFlowStep;

    @Inject
    IncrementalAuthorizationResponseBuilderFlowStep incrementalAuthorizationResponseBuilderFlowStep;

    @Inject
    IncrementalAuthorizationStepper() {
    }

    @Override
    public void initializeFlow(IncrementalAuthorizationFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(flowData);
        // A new list each call, so running initializeFlow again never adds duplicate steps.
        List<FlowStep> flowSteps = new ArrayList<FlowStep>();
        // Parent step is placed before the response builder, which copies whatever the flow data
        // holds when it runs.
        flowSteps.add(incrementalAuthorizationParentFlowStep);
        flowSteps.add(incrementalAuthorizationResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }

}
