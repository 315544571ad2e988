/*
 * Sets up the health check flow over a HealthCheckFlowData as an ordered list of three steps:
 * create the express request, send it, then build the response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class HealthCheckFlowStepper extends FlowStepperBase<HealthCheckFlowData> {
    private static final String TAG = "HealthCheckFlowStepper";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These package-visible step fields are set by injection after construction, so they are null
     * until then and initializeFlow must not run before injection.
     */
    @Inject
    ExpressHealthCheckRequestCreatorFlowStep expressHealthCheckRequestCreatorFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    HealthCheckResponseBuilderFlowStep healthCheckResponseBuilderFlowStep;

    @Inject
    HealthCheckFlowStepper()
    {

    }

    @Override
    public void initializeFlow(HealthCheckFlowData flowData){
        super.initializeFlow(flowData);

        logger.info("Current step = " + TAG + " is being started.");

        // A new list is built on every call, always in the order request creator, request sender,
        // response builder.
        List<FlowStep> flowSteps = new ArrayList<FlowStep>();
        flowSteps.add(expressHealthCheckRequestCreatorFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(healthCheckResponseBuilderFlowStep);
        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
