package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedGiftCardSaleParentFlowStep.
 */
public interface SwipedGiftCardSaleParentFlowStepData
        extends ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData,
        ExpressGiftCardSaleCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
