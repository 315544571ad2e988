package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;

/**
 * Combines the data of the credit and the debit reversal message creators.
 */
public interface EmvReversalExpressMessageSelectorFlowStepData
        extends ExpressCreditCardReversalCreatorFlowStepData,
        ExpressDebitCardReversalCreatorFlowStepData {

    PaymentType getPaymentType();
}
