package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by GiftCardActivateParentFlowStep.
 */
public interface GiftCardActivateParentFlowStepData
        extends ExpressGiftCardActivateCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
