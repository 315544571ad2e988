package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;

/**
 * Combines the data of the credit and the EBT refund message creators.
 */
public interface EmvRefundExpressMessageSelectorFlowStepData
        extends ExpressCreditCardCreditCreatorFlowStepData,
        ExpressEbtCardRefundCreatorFlowStepData {

    PaymentType getPaymentType();
}
