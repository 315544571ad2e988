package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.EnhancedBIN;

/**
 * Interface for the emv authorization process representing the data requirements for that collection of steps.
 */
interface EmvAuthorizationParentFlowStepData extends ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierWithTipFlowStepData,
        EmvPreHostProcessingFlowStepData,
        EmvAuthorizationFlowSelectorFlowStepData,
        TipRetrieverFlowStepData,
        LocalBinLookupFlowStepData,
        ExpressCreditCardAuthorizationCreatorFlowStepData {
    /**
     * This default does nothing, so an enhanced BIN passed here is dropped unless an implementing
     * class overrides it.
     */
    @Override
    default void setEnhancedBIN(EnhancedBIN bin) {}
}
