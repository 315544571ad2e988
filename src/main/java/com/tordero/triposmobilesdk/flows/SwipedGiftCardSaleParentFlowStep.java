/*
 * Groups seven injected child flow steps into one parent step for a swiped gift card sale.
 * initializeSteps hands them to the base class as a single ordered list.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedGiftCardSaleParentFlowStep extends ParentFlowStepBase<SwipedGiftCardSaleParentFlowStepData> {
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    ExpressGiftCardSaleCreatorFlowStep expressGiftCardSaleCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    public SwipedGiftCardSaleParentFlowStep() {
        super();
    }

    @Override
    public void initializeSteps() {
        // Field injection must finish before this runs. An uninjected field is still null and
        // would be added to the list as null. The add order fixes each step's index in the list
        // passed to setFlowSteps, so reordering these lines reorders the steps.
        ArrayList<FlowStep> flowSteps = new ArrayList<>();

        flowSteps.add(convenienceFeeVerifierFlowStep);
        flowSteps.add(surchargeFeeAmountFlowStepper);
        flowSteps.add(amountVerifierFlowStep);
        flowSteps.add(expressGiftCardSaleCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);

        this.setFlowSteps(flowSteps);
    }
}
