/*
 * Declares what PaymentTypeRetrieverFlowStep reads from the flow: the current payment type, the
 * debit, gift and EBT permissions, the food stamp amount, the card data and the pre-read flag.
 * setPaymentType is where the step writes its decision.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.PaymentType;

import java.math.BigDecimal;

interface PaymentTypeRetrieverFlowStepData extends FlowStepData {
    /**
     * A null value here is what lets the step settle chip cards without prompting.
     */
    PaymentType getPaymentType();
    boolean isDebitAllowed();
    boolean isGiftCardAllowed();
    boolean isEbtFoodStampsAllowed();
    boolean isEbtCashBenefitsAllowed();
    BigDecimal getFoodStampAmount();

    CardData getCardData();
    boolean isPreReadData();

    void setPaymentType(PaymentType paymentType);
}
