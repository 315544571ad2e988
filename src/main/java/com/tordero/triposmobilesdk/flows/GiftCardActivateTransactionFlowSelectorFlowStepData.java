package com.tordero.triposmobilesdk.flows;

/**
 * This interface contains all data that are needed by GiftCardActivateTransactionFlowSelectorFlowStep.
 */
public interface GiftCardActivateTransactionFlowSelectorFlowStepData
        extends GiftCardActivateParentFlowStepData {
}
