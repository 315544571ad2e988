package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedEbtCashBenefitSaleParentFlowStep.
 */
public interface SwipedEbtCashBenefitSaleParentFlowStepData
        extends PinInputRetrieverFlowStepData,
        CashbackRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData,
        ExpressEbtCardSaleCreatorFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {
}
