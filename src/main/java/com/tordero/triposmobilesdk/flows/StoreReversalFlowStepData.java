/*
 * Data the reversal store step reads from the flow: the amount, payment type and other request
 * fields, plus setters for the stored flag and the stored id. It extends
 * ExpressRequestSenderFlowStepData, the declared type used when the request is serialized.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;

import java.math.BigDecimal;

interface StoreReversalFlowStepData extends ExpressRequestSenderFlowStepData {

    int getStoringTransactionAmountLimit();

    int getStoringUnprocessedAmountLimit();

    TransactionType getTransactionType();

    PaymentType getPaymentType();

    BigDecimal getTotalAmount();

    BigDecimal getCashbackAmount();

    String getPinBlock();

    String getKeySerialNumber();

    OfflineProcessingResult getEmvOfflineProcessingResult();

    void setTransactionStored(boolean transactionStored);

    void setStoredTransactionId(String storedTransactionId);
}
