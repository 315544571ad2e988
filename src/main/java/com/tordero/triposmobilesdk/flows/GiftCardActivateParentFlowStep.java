/*
 * Defines the child steps of the gift card activate parent step. initializeSteps puts the four
 * injected Express steps into a list and passes it to setFlowSteps in the order creator, message
 * data provider, card builder, request sender. The four fields must be injected before
 * initializeSteps is called, because the list takes whatever they hold.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Initializes the flow steps for a given payment card entity
 */
public class GiftCardActivateParentFlowStep extends ParentFlowStepBase<GiftCardActivateParentFlowStepData> {

    @Inject
    ExpressGiftCardActivateCreatorFlowStep expressGiftCardActivateCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    public GiftCardActivateParentFlowStep() {
    }

    /**
     * Initializes the flow steps for a given payment card entity
     */
    @Override
    public void initializeSteps() {
        List<FlowStep> flowSteps = new ArrayList<>();

        flowSteps.add(expressGiftCardActivateCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);

        setFlowSteps(flowSteps);
    }
}
