package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedCreditRefundParentFlowStep.
 */
public interface SwipedCreditRefundParentFlowStepData
        extends PostalCodeRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        AmountVerifierFlowStepData {
}
