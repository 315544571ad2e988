/*
 * Narrow view of the flow data that the response builder step needs: the approved amount, card
 * fields, host status and PIN flag, plus the setter that receives the built response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.AuthorizationWithTokenResponse;

import java.math.BigDecimal;

interface AuthorizationWithTokenResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    BigDecimal getApprovedAmount();

    CardData getCardData();

    String getCardLogo();

    TransactionStatus getHostTransactionStatus();

    boolean getPinVerified();

    void setAuthorizationWithTokenResponse(AuthorizationWithTokenResponse authorizationWithTokenResponse);
}
