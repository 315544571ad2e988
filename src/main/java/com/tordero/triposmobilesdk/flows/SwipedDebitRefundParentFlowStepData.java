package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedDebitRefundParentFlowStep.
 */
public interface SwipedDebitRefundParentFlowStepData
        extends PinInputRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        AmountVerifierFlowStepData {
}
