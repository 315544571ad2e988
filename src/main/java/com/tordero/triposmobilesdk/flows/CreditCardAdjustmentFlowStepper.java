/*
 * Sets up the credit card adjustment flow as an ordered list of three injected steps: create the
 * Express adjustment request, send it, then build the response. All three work on the same
 * CreditCardAdjustmentFlowData. The steps reach the class through field injection, so they are set
 * only after the constructor has run.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class CreditCardAdjustmentFlowStepper extends FlowStepperBase<CreditCardAdjustmentFlowData> {
    private static final String TAG = CreditCardAdjustmentFlowStepper.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Package-private so the members injector in this package can assign it; it is null until
     * injection has happened.
     */
    @Inject
    ExpressCreditCardAdjustmentRequestCreatorFlowStep expressCreditCardAdjustmentRequestCreatorFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    CreditCardAdjustmentResponseBuilderFlowStep creditCardAdjustmentResponseBuilderFlowStep;

    // region Constructor
    @Inject
    CreditCardAdjustmentFlowStepper() {
    }
    // endregion

    @Override
    public void initializeFlow(CreditCardAdjustmentFlowData flowData) {
        // The base setup runs first, and only then is the step list built and handed over.
        super.initializeFlow(flowData);
        logger.info("Current step = " + TAG + " is being started.");

        // List order is the order given to setFlowSteps: request creator, then sender, then
        // response builder. If injection has not run yet, the list holds nulls.
        List<FlowStep> steps = new ArrayList<>();
        steps.add(expressCreditCardAdjustmentRequestCreatorFlowStep);
        steps.add(expressRequestSenderFlowStep);
        steps.add(creditCardAdjustmentResponseBuilderFlowStep);

        setFlowSteps(steps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
