/*
 * Groups four injected child steps into one parent step. initializeSteps puts them in a list in a
 * fixed order and hands that list to setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

public class EmvGenAC2ReversalParentFlowStep extends ParentFlowStepBase<EmvGenAC2ReversalParentFlowStepData> {
    @Inject
    EmvReversalExpressMessageSelectorFlowStep emvReversalExpressMessageSelectorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    StoreReversalFlowStep storeReversalFlowStep;

    @Inject
    public EmvGenAC2ReversalParentFlowStep() {
    }

    @Override
    public void initializeSteps() {
        // Must be called after injection; before it, all four fields are null and the list would
        // hold nulls. The list order is the order given to setFlowSteps.
        ArrayList<FlowStep> steps = new ArrayList<>();
        steps.add(emvReversalExpressMessageSelectorFlowStep);
        steps.add(expressMessageDataProviderFlowStep);
        steps.add(expressCardBuilderFlowStep);
        steps.add(storeReversalFlowStep);
        this.setFlowSteps(steps);
    }
}
