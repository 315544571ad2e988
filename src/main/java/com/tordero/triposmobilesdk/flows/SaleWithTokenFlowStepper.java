/*
 * Lays out the steps of a token sale. Once Dagger has filled the four step fields, initializeFlow
 * lets the base class prepare for the given SaleWithTokenFlowData. It then registers, in order,
 * the message creator, the message data provider, the request sender and the response builder
 * through setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class SaleWithTokenFlowStepper extends FlowStepperBase<SaleWithTokenFlowData> {

    private static final String TAG = "SaleWithTokenFlowStepper";
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public SaleWithTokenFlowStepper() {
    }

    /**
     * Field-injected after the constructor runs, so initializeFlow must be called only once
     * injection is done; an ArrayList accepts nulls, so an unfilled field would enter the step
     * list unnoticed.
     */
    @Inject
    ExpressSaleWithTokenMessageCreaterFlowStep expressSaleWithTokenMessageCreaterFlowStep;

    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    SaleWithTokenResponseBuilderFlowStep saleWithTokenResponseBuilderFlowStep;

    @Override
    public void initializeFlow(SaleWithTokenFlowData data) {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(data);
        // Set up the flow steps.
        List<FlowStep> steps = new ArrayList<>();

        // add create express SaleWithToken message
        steps.add(expressSaleWithTokenMessageCreaterFlowStep);

        steps.add(expressMessageDataProviderFlowStep);
        // add create request sender step
        steps.add(expressRequestSenderFlowStep);

        // add the response builder
        steps.add(saleWithTokenResponseBuilderFlowStep);

        // Save the flow steps.
        setFlowSteps(steps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
