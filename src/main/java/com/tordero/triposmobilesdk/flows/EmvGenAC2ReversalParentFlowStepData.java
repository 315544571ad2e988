package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by EmvGenAC2ReversalParentFlowStep.
 */
public interface EmvGenAC2ReversalParentFlowStepData
        extends EmvReversalExpressMessageSelectorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        StoreReversalFlowStepData {
}
