/*
 * Defines the manual-forward flow as a fixed sequence of three injected steps: check that Express
 * is available, forward the transaction, then build the response. initializeFlow first passes the
 * flow data to the base class, then hands the three steps to setFlowSteps in that order.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ManuallyForwardFlowStepper extends FlowStepperBase<ManuallyForwardFlowData> {
    private static final String TAG = "ManuallyForwardFlowStepper";
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    @Inject
    CheckIfExpressIsAvailableFlowStep checkIfExpressIsAvailableFlowStepFlowStep;
    @Inject
    ForwardTransactionFlowStep forwardTransactionFlowStep;
    @Inject
    ManuallyResponseBuilderFlowStep manuallyForwardResponseBuilderFlowStep;

    /**
     * The constructor takes no arguments. The step fields are filled in after construction by the
     * generated factory or injector, so they are still null inside the constructor.
     */
    @Inject
    ManuallyForwardFlowStepper() {
    }

    @Override
    public void initializeFlow(ManuallyForwardFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(flowData);
        // A new list is built on every call, and the order of the adds below is the order in which
        // the steps are given to setFlowSteps.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(checkIfExpressIsAvailableFlowStepFlowStep);
        flowSteps.add(forwardTransactionFlowStep);
        flowSteps.add(manuallyForwardResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
