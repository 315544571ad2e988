/*
 * Declares what the token-sale response builder reads beyond the base response data, namely the
 * card logo, host transaction status, approved amount and PIN flag, plus the setter that receives
 * the finished response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;

import java.math.BigDecimal;

public interface SaleWithTokenResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    CardData getCardData();

    String getCardLogo();

    TransactionStatus getHostTransactionStatus();

    BigDecimal getApprovedAmount();

    boolean getPinVerified();

    void setSaleWithTokenResponse(SaleWithTokenResponse saleWithTokenResponse);
}
