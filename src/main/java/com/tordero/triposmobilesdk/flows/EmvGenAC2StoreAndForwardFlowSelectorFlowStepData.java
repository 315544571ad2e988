package com.tordero.triposmobilesdk.flows;

/**
 * Combines the data of the GenAC2 store-and-forward step and of the GenAC2 decline selector.
 */
public interface EmvGenAC2StoreAndForwardFlowSelectorFlowStepData
        extends EmvGenAC2StoreAndForwardFlowStepData,
        EmvGenAC2DeclineSelectorFlowStepData {

    boolean wasTransactionStored();
}
