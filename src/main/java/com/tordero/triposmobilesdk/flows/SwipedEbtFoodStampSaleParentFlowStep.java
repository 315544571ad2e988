/*
 * Describes a swiped EBT food stamp sale as an ordered list of flow steps, handed to
 * ParentFlowStepBase. Dagger creates the object with the empty constructor and then fills the
 * injected fields. initializeSteps copies those fields into a new list, so it has to run after
 * injection.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedEbtFoodStampSaleParentFlowStep extends ParentFlowStepBase<SwipedEbtFoodStampSaleParentFlowStepData> {

    @Inject
    public SwipedEbtFoodStampSaleParentFlowStep()
    {

    }

    /**
     * Builds a new list on every call, with eight steps in a fixed order: PIN input, convenience
     * fee, surcharge, amount verification, then the four Express steps. A field that has not been
     * injected yet would go into the list as null.
     */
    @Override
    public void initializeSteps() {

        ArrayList<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(this.pinInputRetrieverFlowStep);
        flowSteps.add(this.convenienceFeeVerifierFlowStep);
        flowSteps.add(this.surchargeFeeAmountFlowStepper);
        flowSteps.add(this.amountVerifierFlowStep);
        flowSteps.add(this.expressEbtCardSaleCreatorFlowStep);
        flowSteps.add(this.expressMessageDataProviderFlowStep);
        flowSteps.add(this.expressCardBuilderFlowStep);
        flowSteps.add(this.expressRequestSenderFlowStep);

        this.setFlowSteps(flowSteps);
    }

    @Inject
    PinInputRetrieverFlowStep pinInputRetrieverFlowStep;
    @Inject
    TipRetrieverFlowStep tipRetrieverFlowStep;
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

}
