/*
 * Offline EMV parent step that puts four injected child steps into one list and passes it to its
 * base class's setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExpressEmvOfflineProcessingParentFlowStep
        extends EmvOfflineProcessingParentFlowStep {


    /**
     * Filled by field injection after construction, so these fields are null until the injector or
     * factory has run.
     */
    @Inject
    ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep;

    @Inject
    public ExpressEmvOfflineProcessingParentFlowStep() {
    }


    /**
     * Must run after injection, or the list holds nulls. The steps are added in a fixed order:
     * force creator, message data provider, card builder, store-and-forward selector.
     */
    @Override
    public void initializeSteps() {
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(expressCreditCardForceCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(storeAndForwardFlowSelectorFlowStep);
        setFlowSteps(flowSteps);
    }
}
