/*
 * Package-private builder data that gives the host transaction status and transaction ID as inputs
 * and takes back the finished CreditCardAdjustmentResponse through its setter.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;

/**
 * Data of CreditCardAdjustmentResponseBuilderFlowStep
 */
interface CreditCardAdjustmentResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    TransactionStatus getHostTransactionStatus();

    String getTransactionId();

    void setCreditCardAdjustmentResponse(CreditCardAdjustmentResponse creditCardAdjustmentResponse);
}
