/*
 * Gives a response builder access to the values it can read: the approved and balance amounts,
 * card and verification data, payment type, Express message and whether processing was online. It
 * also declares one setter, through which the finished ManuallyForwardResponse is stored.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;

import java.math.BigDecimal;

interface ManuallyForwardResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    BigDecimal getApprovedAmount();

    CardData getCardData();

    CardVerificationData getCardVerification();

    PaymentType getPaymentType();

    void setManuallyForwardResponse(ManuallyForwardResponse manuallyForwardResponse);

    BigDecimal getBalanceAmount();

    Message getExpressMessage();

    boolean getProcessedOnline();
}
