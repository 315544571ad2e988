/*
 * Sets up the authorization flow. After the four step fields are injected, initializeFlow passes
 * the flow data to the base stepper and installs the steps in this order: card input retrieval,
 * transaction flow selection, dynamic currency conversion and response building.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Runs the authorization flow.
 */
public class AuthorizationFlowStepper extends FlowStepperBase<AuthorizationFlowData> {

    private static final String TAG = AuthorizationFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    AuthorizationTransactionFlowSelectorFlowStep authorizationTransactionFlowSelectorFlowStep;
    @Inject
    AuthorizationResponseBuilderFlowStep authorizationResponseBuilderFlowStep;
    @Inject
    DynamicCurrencyConversionFlowStep dccFlowStep;

    /**
     * Initializes a new instance of the {@link AuthorizationFlowStepper} class.
     */
    @Inject
    AuthorizationFlowStepper() { }

    /**
     * Initializes the flow.
     * @param data The authorization message data to be placed into the flow data.
     */
    @Override
    public void initializeFlow(AuthorizationFlowData data)
    {
        logger.info("Current step = " + TAG + " is being started.");

        super.initializeFlow(data);
        // The response builder is added last, after card input, transaction selection and currency
        // conversion, so every other step here comes before the step that turns the shared data
        // into a response.
        List<FlowStep> steps = new ArrayList<>();
        steps.add(cardInputRetrieverFlowStep);
        steps.add(authorizationTransactionFlowSelectorFlowStep);
        steps.add(dccFlowStep);
        steps.add(authorizationResponseBuilderFlowStep);

        setFlowSteps(steps);

        logger.info("Current step = "+ TAG +" is finished.");
    }
}
