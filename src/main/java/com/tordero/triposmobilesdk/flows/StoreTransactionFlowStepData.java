/*
 * Data the transaction store step reads and updates: the limits, amounts, PIN fields and EMV
 * result it checks, plus the setters it calls on success. It also extends HealthcareFlowStepData,
 * which the step's healthcare check passes to HealthcareUtility.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;

import java.math.BigDecimal;

interface StoreTransactionFlowStepData extends HealthcareFlowStepData, ExpressRequestSenderFlowStepData {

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
