/*
 * Builds the step list for a token authorization: request creation, sending, then response
 * building. Each step arrives by field injection, which has to happen before initializeFlow runs.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class AuthorizationWithTokenFlowStepper extends FlowStepperBase<AuthorizationWithTokenFlowData> {
    private static final String TAG = "AuthorizationWithTokenFlowStepper";
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Package-private so the members injector in this package can assign it. It stays null until
     * injection, so initializeFlow must be called only after that.
     */
    @Inject
    AuthorizationWithTokenResponseBuilderFlowStep authorizationWithTokenResponseBuilderFlowStep;

    @Inject
    ExpressAuthorizationWithTokenRequestCreatorFlowStep expressAuthorizationWithTokenRequestCreatorFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    AuthorizationWithTokenFlowStepper() {
    }

    @Override
    public void initializeFlow(AuthorizationWithTokenFlowData flowData) {
        logger.info("Current step = ".concat("AuthorizationWithTokenFlowStepper") + " is being started.");
        super.initializeFlow(flowData);
        // The response builder only reads the express response and host values from the shared
        // flow data and fills none of them, so it is listed after the creator and the sender.
        ArrayList<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(this.expressAuthorizationWithTokenRequestCreatorFlowStep);
        flowSteps.add(this.expressRequestSenderFlowStep);
        flowSteps.add(this.authorizationWithTokenResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = ".concat("AuthorizationWithTokenFlowStepper") + " is finished.");
    }
}
