/*
 * Builds the EMV refund flow as an ordered list of nine injected child steps: fee and amount
 * checks, EMV pre-host work, the refund message selector, message data and card building,
 * store-and-forward selection, EMV post-host work and the EmvGenAC2 store-and-forward selector.
 * initializeSteps reads the injected fields, so it must be called after injection or the list will
 * hold nulls.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Executes the steps for a EMV refund flow.
 */
public class EmvRefundParentFlowStep extends ParentFlowStepBase<EmvRefundParentFlowStepData> {

    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;

    @Inject
    EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep;

    @Inject
    EmvRefundExpressMessageSelectorFlowStep emvRefundExpressMessageSelectorFlowStep;

    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;

    @Inject
    EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep;

    @Inject
    EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep;

    @Inject
    StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep;

    @Inject
    public EmvRefundParentFlowStep() {
    }

    /**
     * Initializes all the steps to follow the EMV refund flow.
     */
    @Override
    public void initializeSteps() {
        // The list order is the order passed to setFlowSteps; the store-and-forward selector sits
        // before EMV post-host processing, so moving entries changes that sequence.
        ArrayList<FlowStep> steps = new ArrayList<>();
        steps.add(convenienceFeeVerifierFlowStep);
        steps.add(amountVerifierFlowStep);
        steps.add(emvPreHostProcessingFlowStep);
        steps.add(emvRefundExpressMessageSelectorFlowStep);
        steps.add(expressMessageDataProviderFlowStep);
        steps.add(expressCardBuilderFlowStep);
        steps.add(storeAndForwardFlowSelectorFlowStep);
        steps.add(emvPostHostProcessingFlowStep);
        steps.add(emvGenAC2StoreAndForwardFlowSelectorFlowStep);

        // Set the steps.
        setFlowSteps(steps);
    }
}
