/*
 * Sets up the token creation flow by handing the base stepper a fixed, ordered list of seven
 * injected steps. The step fields must be injected before initializeFlow runs, because the method
 * adds them to the list as they are and uninjected fields would be added as null.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class CreateTokenFlowStepper extends FlowStepperBase<CreateTokenFlowData> {
    private static final String TAG = CreateTokenFlowStepper.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    //region Flow Step fields
    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;

    @Inject
    ContinueEmvFlowStep continueEmvFlowStep;

    @Inject
    ExpressTokenCreateCreatorFlowStep expressTokenCreateCreatorFlowStep;

    @Inject
    CardBuilderFlowStep expressCardBuilderFlowStep;

    @Inject
    ExpressTokenDataProviderFlowStep expressTokenDataProviderFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    CreateTokenResponseBuilderFlowStep createTokenResponseBuilderFlowStep;
    //endregion

    @Inject
    CreateTokenFlowStepper() {
    }

    /**
     * Runs the base initialization first and only then sets the step list.
     */
    @Override
    public void initializeFlow(CreateTokenFlowData data) {
        super.initializeFlow(data);

        logger.info("Current step = " + TAG + " is being started.");

        // A fresh list is built on each call, so calling initializeFlow again replaces the steps
        // rather than appending to them.
        List<FlowStep> steps = new ArrayList<>();
        steps.add(cardInputRetrieverFlowStep);
        steps.add(continueEmvFlowStep);
        steps.add(expressTokenCreateCreatorFlowStep);
        steps.add(expressCardBuilderFlowStep);
        steps.add(expressTokenDataProviderFlowStep);
        steps.add(expressRequestSenderFlowStep);
        steps.add(createTokenResponseBuilderFlowStep);

        setFlowSteps(steps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
