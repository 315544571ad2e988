package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedCreditSaleParentFlowStep.
 */
public interface SwipedCreditSaleParentFlowStepData
        extends PostalCodeRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData {
}
