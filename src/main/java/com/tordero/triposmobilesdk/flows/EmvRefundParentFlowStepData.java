package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by EmvRefundParentFlowStep.
 */
public interface EmvRefundParentFlowStepData
        extends EmvPreHostProcessingFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        AmountVerifierFlowStepData,
        EmvRefundExpressMessageSelectorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        StoreAndForwardFlowSelectorFlowStepData,
        EmvPostHostProcessingFlowStepData,
        EmvGenAC2StoreAndForwardFlowSelectorFlowStepData {
}
