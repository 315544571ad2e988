package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Emv Authorization Store and Forward parent step for running the Express Emv Authorization flows from start to finish that
 * include the steps required for an authorization using an EMV card in the store and forward transaction offline scenario.
 */
public class ExpressEmvAuthorizationOfflineProcessingParentFlowStep extends EmvAuthorizationOfflineProcessingParentFlowStep {

    /**
     * The step fields are assigned after this constructor returns, so they are still null inside
     * it.
     */
    @Inject
    public ExpressEmvAuthorizationOfflineProcessingParentFlowStep() {
    }

    /**
     * These fields are package-private so the generated injector in this package can assign them
     * directly.
     */
    @Inject ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep;
    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject StoreTransactionFlowStep storeTransactionFlowStep;

    /**
     * This is an override of the method of the base class to call the steps required to run as part of the
     * store and forward Express Emv Authorization processing parent step
     */
    @Override
    public void initializeSteps() {
        // The list order is the run order. The message is created and filled and the card is built
        // before the store step runs.
        ArrayList<FlowStep> flowSteps = new ArrayList<>();

        // Offline, the message is created by the force creator rather than the authorization
        // creator.
        flowSteps.add(expressCreditCardForceCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(storeTransactionFlowStep);

        this.setFlowSteps(flowSteps);
    }
}
