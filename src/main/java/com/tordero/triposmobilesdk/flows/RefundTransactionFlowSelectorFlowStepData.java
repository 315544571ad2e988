package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;

/**
 * Combines the data every sub-flow of the refund selector needs, so one object can be passed to
 * each of them.
 */
public interface RefundTransactionFlowSelectorFlowStepData
        extends SurchargeFeeAmountFlowStepData,
        PinInputRetrieverFlowStepData,
        PaymentTypeRetrieverFlowStepData,
        EmvRefundParentFlowStepData,
        SwipedCreditRefundParentFlowStepData,
        SwipedDebitRefundParentFlowStepData,
        SwipedGiftCardRefundParentFlowStepData,
        SwipedEbtRefundParentFlowStepData {

    CardData getCardData();

    PaymentType getPaymentType();

    void setPaymentType(PaymentType paymentType);

    boolean isEbtFoodStampsAllowed();

    void setEbtType(EbtType ebtType);

    void setSignatureRequired(boolean signatureRequired);
}
