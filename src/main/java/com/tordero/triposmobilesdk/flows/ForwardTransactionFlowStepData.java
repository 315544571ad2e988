/*
 * Lists what ForwardTransactionFlowStep reads and writes on its flow data: the tpId it looks up,
 * the sender step data it sets and later reads back, and the payment and transaction types it
 * copies from the stored record.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;

/**
 * This interface provides access to the data needed for the {@link ForwardTransactionFlowStep}.
 *
 * @exclude
 */
interface ForwardTransactionFlowStepData extends FlowStepData {
    ManuallyForwardFlowData.StoredExpressRequestSenderFlowStepData getStoredExpressRequestSenderFlowStepData();
    void setStoredExpressRequestSenderFlowStepData(ManuallyForwardFlowData.StoredExpressRequestSenderFlowStepData storedExpressRequestSenderFlowStepData);
    String getTpId();
    void setTransactionType(TransactionType transactionType);
    void setPaymentType(PaymentType paymentType);
}
