package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedEbtFoodStampSaleParentFlowStep.
 */
public interface SwipedEbtFoodStampSaleParentFlowStepData
        extends PinInputRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData,
        ExpressEbtCardSaleCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
