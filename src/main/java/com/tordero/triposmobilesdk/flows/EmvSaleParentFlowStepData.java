package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.EnhancedBIN;

/**
 * This interface contains all data that are needed by EmvSaleParentFlowStep.
 * The implementer of this inteface must also implement all contained interfaces' requirements.
 */
interface EmvSaleParentFlowStepData
        extends ExpressCreditCardSaleCreatorFlowStepData,
        TipRetrieverFlowStepData,
        EmvCashbackRetrieverFlowStepData,
        AmountVerifierWithTipFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        EmvPreHostProcessingFlowStepData,
        EmvFlowSelectorFlowStepData,
        LocalBinLookupFlowStepData,
        EmvSaleExpressMessageSelectorFlowStepData,
        StoreAndForwardFlowSelectorFlowStepData {
    /**
     * A no-op default, so an enhanced BIN passed here is dropped unless the implementing class
     * overrides this method.
     */
    @Override
    default void setEnhancedBIN(EnhancedBIN enhancedBIN) {}
}
