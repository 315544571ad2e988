/*
 * Defines the step list for the authorization completion flow. Once both step fields are injected,
 * initializeFlow passes the flow data to the base stepper and then installs a two-entry list: the
 * parent step, followed by the response builder step. Both fields must be set before
 * initializeFlow is called, or null entries go into the list.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Authorization Completion steps publisher.
 */
public class AuthorizationCompletionFlowStepper extends FlowStepperBase<AuthorizationCompletionFlowData> {

    private static final String TAG = AuthorizationCompletionFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    AuthorizationCompletionParentFlowStep authorizationCompletionParentFlowStep;

    @Inject
    AuthorizationCompletionResponseBuilderFlowStep authorizationCompletionResponseBuilderFlowStep;

    /**
     * Initializes a new instance of the {@link AuthorizationCompletionFlowStepper} class.
     */
    @Inject
    AuthorizationCompletionFlowStepper() { }

    /**
     * Initializes the flow.
     *
     * @param data The authorization completion data to be placed into the flow data.
     */
    @Override
    public void initializeFlow(AuthorizationCompletionFlowData data)
    {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(data);
        // The response builder reads the status and amounts from the shared flow data, so it is
        // added after the parent step.
        List<FlowStep> steps = new ArrayList<>();
        steps.add(authorizationCompletionParentFlowStep);
        steps.add(authorizationCompletionResponseBuilderFlowStep);
        this.setFlowSteps(steps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
