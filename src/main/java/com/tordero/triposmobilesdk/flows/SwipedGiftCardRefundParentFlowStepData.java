package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedGiftCardRefundParentFlowStep.
 */
public interface SwipedGiftCardRefundParentFlowStepData
        extends ConvenienceFeeVerifierFlowStepData,
        AmountVerifierFlowStepData,
        ExpressGiftCardCreditCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
