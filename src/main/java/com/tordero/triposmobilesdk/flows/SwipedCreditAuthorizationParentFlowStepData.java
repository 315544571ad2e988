package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedCreditAuthorizationParentFlowStep.
 */
public interface SwipedCreditAuthorizationParentFlowStepData
        extends PostalCodeRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData {
}
