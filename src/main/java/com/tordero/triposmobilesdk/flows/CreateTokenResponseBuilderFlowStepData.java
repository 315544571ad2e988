/*
 * Declares what CreateTokenResponseBuilderFlowStep may read from the flow data and the setter it
 * uses to hand back the finished response. Status, host data and express response come in through
 * BaseResponseBuilderFlowStepData.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.responses.CreateTokenResponse;

import java.math.BigDecimal;

interface CreateTokenResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData
{
    CardData getCardData();

    CardVerificationData getCardVerification();

    BigDecimal getApprovedAmount();

    BigDecimal getBalanceAmount();

    String getCardLogo();

    PaymentType getPaymentType();

    boolean getProcessedOnline();

    void setCreateTokenResponse(CreateTokenResponse createTokenResponse);
}
