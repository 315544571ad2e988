/*
 * Groups the EMV sale steps into one parent step in a fixed order. The amount adjustments and
 * checks come before the selector that acts on the EMV offline result.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * This class is the parent flow step for EMV Sale transactions.
 */
public class EmvSaleParentFlowStep extends ParentFlowStepBase<EmvSaleParentFlowStepData> {
    @Inject
    public EmvSaleParentFlowStep() {}

    /**
     * All six children arrive by field injection, so initializeSteps must run after injection, or
     * the list would hold nulls.
     */
    @Inject
    EmvCashbackRetrieverFlowStep emvCashbackRetrieverFlowStep;
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep;
    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    EmvSaleFlowSelectorFlowStep emvSaleFlowSelectorFlowStep;

    /**
     * The steps are added in a fixed order and passed to setFlowSteps. The flow selector, which
     * reads the offline processing result, is added last, after the cashback, fee, surcharge and
     * amount steps.
     */
    @Override
    public void initializeSteps() {
        ArrayList<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(emvCashbackRetrieverFlowStep);
        flowSteps.add(convenienceFeeVerifierFlowStep);
        flowSteps.add(emvPreHostProcessingFlowStep);
        flowSteps.add(surchargeFeeAmountFlowStepper);
        flowSteps.add(amountVerifierFlowStep);
        flowSteps.add(emvSaleFlowSelectorFlowStep);
        setFlowSteps(flowSteps);
    }
}
