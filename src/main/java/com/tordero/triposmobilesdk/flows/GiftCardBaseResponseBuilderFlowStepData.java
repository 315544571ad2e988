/*
 * Read access to card data, online processing flag, card verification, approved and balance
 * amounts and payment type, on top of BaseResponseBuilderFlowStepData.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.enums.PaymentType;

import java.math.BigDecimal;

public interface GiftCardBaseResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    CardData getCardData();

    /**
     * This returns a primitive, so the flag is never null.
     */
    boolean getProcessedOnline();

    CardVerificationData getCardVerification();

    BigDecimal getApprovedAmount();

    PaymentType getPaymentType();

    BigDecimal getBalanceAmount();
}
