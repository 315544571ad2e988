/*
 * Builds the step sequence for a swiped EBT refund: seven flow steps arrive by field injection,
 * and initializeSteps hands them to setFlowSteps in a fixed order, from PIN retrieval through the
 * convenience fee and amount checks to the request sender.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SwipedEbtRefundParentFlowStep extends ParentFlowStepBase<SwipedEbtRefundParentFlowStepData> {
    @Inject
    PinInputRetrieverFlowStep pinInputRetrieverFlowStep;
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    ExpressEbtCardRefundCreatorFlowStep expressEbtCardRefundCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    public SwipedEbtRefundParentFlowStep(){}

    @Override
    public void initializeSteps() {
        List<FlowStep> steps = new ArrayList<>();
        steps.add(pinInputRetrieverFlowStep);
        steps.add(convenienceFeeVerifierFlowStep);
        steps.add(amountVerifierFlowStep);
        steps.add(expressEbtCardRefundCreatorFlowStep);
        steps.add(expressMessageDataProviderFlowStep);
        steps.add(expressCardBuilderFlowStep);
        steps.add(expressRequestSenderFlowStep);
        setFlowSteps(steps);
    }
}
