/*
 * Builds the step sequence for a swiped gift card refund: six injected flow steps are passed to
 * setFlowSteps in a fixed order, from the convenience fee check to the request sender, with no PIN
 * retrieval step.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SwipedGiftCardRefundParentFlowStep extends ParentFlowStepBase<SwipedGiftCardRefundParentFlowStepData> {
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    /**
     * Typed as ExpressGiftCardCreditCreatorFlowStep; the injector sets it through
     * injectExpressGiftCardRefundCreatorFlowStep.
     */
    @Inject
    ExpressGiftCardCreditCreatorFlowStep expressGiftCardRefundCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    public SwipedGiftCardRefundParentFlowStep(){}

    @Override
    public void initializeSteps() {
        List<FlowStep> steps = new ArrayList<>();

        steps.add(convenienceFeeVerifierFlowStep);
        steps.add(amountVerifierFlowStep);
        steps.add(expressGiftCardRefundCreatorFlowStep);
        steps.add(expressMessageDataProviderFlowStep);
        steps.add(expressCardBuilderFlowStep);
        steps.add(expressRequestSenderFlowStep);

        setFlowSteps(steps);
    }
}
