/*
 * Sets up the refund-with-token flow as an ordered list of three injected steps: build the express
 * message, send it, then build the refund response from the result held in the flow data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class RefundWithTokenFlowStepper extends FlowStepperBase<RefundWithTokenFlowData> {

    private static final String TAG = RefundWithTokenFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These package-private fields are assigned after construction by the members injector, so
     * they are still null inside the constructor and must be set before initializeFlow runs.
     */
    @Inject ExpressRefundWithTokenMessageCreatorFlowStep expressRefundWithTokenMessageCreatorFlowStep;
    @Inject ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject RefundWithTokenResponseBuilderFlowStep refundWithTokenResponseBuilderFlowStep;

    @Inject
    RefundWithTokenFlowStepper() {
        // Do nothing.
    }

    @Override
    public void initializeFlow(RefundWithTokenFlowData flowData) {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(flowData);
        // Order matters, because the response builder reads the express response and host data
        // stored in the flow data, so it has to come after the sender.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(expressRefundWithTokenMessageCreatorFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(refundWithTokenResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
