package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedEbtRefundParentFlowStep.
 */
public interface SwipedEbtRefundParentFlowStepData
        extends PinInputRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        AmountVerifierFlowStepData,
        ExpressEbtCardRefundCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
