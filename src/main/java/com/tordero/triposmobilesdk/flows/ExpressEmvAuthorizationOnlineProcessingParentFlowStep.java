package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Emv Authorization online processing parent step for running the Express Emv Authorization flows from start to finish that
 * include the steps required for an authorization using an EMV card in the online scenario.
 */
public class ExpressEmvAuthorizationOnlineProcessingParentFlowStep extends EmvAuthorizationOnlineProcessingParentFlowStep {
    /**
     * The step fields are assigned after construction, so they are still null inside this
     * constructor.
     */
    @Inject
    public ExpressEmvAuthorizationOnlineProcessingParentFlowStep () {}

    /**
     * Package-private so the generated injector in this package can assign these fields.
     */
    @Inject ExpressCreditCardAuthorizationCreatorFlowStep expressCreditCardAuthorizationCreatorFlowStep;
    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep;
    @Inject EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep;
    @Inject EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep;

    /**
     * This is an override of the method of the base class to call the steps required to run as part of the
     * online Express Emv Authorization processing parent step.
     */
    @Override
    public void initializeSteps() {
        // The list order is the run order. The message is created, filled and the card built
        // before the store-and-forward selector. Post-host processing runs before the GenAC2
        // selector, which comes last.
        ArrayList<FlowStep> flowSteps = new ArrayList<>();

        // Online, the message is created by the authorization creator, whereas the offline flow
        // uses the force creator.
        flowSteps.add(expressCreditCardAuthorizationCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(storeAndForwardFlowSelectorFlowStep);
        flowSteps.add(emvPostHostProcessingFlowStep);
        flowSteps.add(emvGenAC2StoreAndForwardFlowSelectorFlowStep);

        this.setFlowSteps(flowSteps);
    }
}
