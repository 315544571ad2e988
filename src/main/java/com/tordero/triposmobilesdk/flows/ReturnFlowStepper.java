/*
 * Builds the ordered list of steps that a return transaction runs, using step objects that Dagger
 * injects into package-visible fields. initializeFlow must run before the base stepper can execute
 * anything, and it runs the EMV return gateway flow first and the response builder second.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ReturnFlowStepper extends FlowStepperBase<ReturnFlowData> {
    private final static String TAG = ReturnFlowStepper.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject EmvReturnProcessingGatewayFlow emvReturnParentFlowStep;
    @Inject ReturnResponseBuilderFlowStep returnResponseBuilderFlowStep;

    @Inject
    ReturnFlowStepper() {
    }

    @Override
    public void initializeFlow(ReturnFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");
        // The base class is initialised with the flow data before the step list is set.
        super.initializeFlow(flowData);


        List<FlowStep> flowSteps = new ArrayList<>();


        // Order matters: the response builder only copies what is already on the shared
        // ReturnFlowData, so it is placed after the processing flow.
        flowSteps.add(emvReturnParentFlowStep);
        flowSteps.add(returnResponseBuilderFlowStep);
        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }

}
