/*
 * Gathers the BIN lookup, payment type, swiped credit and EMV authorization data contracts into
 * one type, so a single data object can be handed to every branch.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.PaymentType;

/**
 * Combines the data every sub-flow of the authorization selector needs.
 */
public interface AuthorizationTransactionFlowSelectorFlowStepData
        extends LocalBinLookupFlowStepData,
        PaymentTypeRetrieverFlowStepData,
        SwipedCreditAuthorizationParentFlowStepData,
        EmvAuthorizationParentFlowStepData {

    CardData getCardData();

    EmvProcessor getEmvProcessor();

    PaymentType getPaymentType();

    /**
     * Pairs with getPaymentType, letting steps share the chosen payment type through this one
     * object.
     */
    void setPaymentType(PaymentType paymentType);

    void setSignatureRequired(boolean signatureRequired);
}
