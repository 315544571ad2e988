package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by SwipedDebitSaleParentFlowStep.
 */
public interface SwipedDebitSaleParentFlowStepData
        extends PinInputRetrieverFlowStepData,
        CashbackRetrieverFlowStepData,
        ConvenienceFeeVerifierFlowStepData,
        SurchargeFeeAmountFlowStepData,
        AmountVerifierFlowStepData {
}
