/*
 * Joins the store, send and surcharge data views and adds the two settings the selector step uses
 * to pick its path.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TransactionStoringMode;

interface StoreAndForwardFlowSelectorFlowStepData extends FlowStepData, StoreTransactionFlowStepData,
        ExpressRequestSenderFlowStepData, SurchargeFeeAmountFlowStepData {
    boolean isStoringTransactionsAllowed();
    TransactionStoringMode getTransactionStoringMode();
}
