/*
 * Values that ExpressSaleWithTokenMessageCreaterFlowStep reads from the shared flow data to build
 * a token sale message. It also holds the two setters the step uses to hand back the card and
 * message it built.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

public interface ExpressSaleWithTokenMessageCreaterFlowStepData extends FlowStepData{
    /**
     * Must not return null for the token sale step, which calls getValue on the result directly.
     */
    CurrencyCode getCurrencyCode();

    String getTokenId();

    TokenProvider getTokenProvider();

    String getVaultId();

    BigDecimal getTransactionAmount();

    String getTicketNumber();

    String getReferenceNumber();

    MarketCode getMarketCode();

    String getClerkNumber();

    String getShiftID();

    /**
     * Mapped by the step to Express.BooleanType True or False, so false is sent explicitly.
     */
    boolean isPartialApprovalAllowed();

    boolean areDuplicateTransactionsAllowed();

    String getCardLogo();

    BigDecimal getTotalAmount();

    BigDecimal getSurchargeFeeAmount();

    BigDecimal getTipAmount();

    void setExpressCard(Card card);

    void setExpressMessage(Message expressRequestMessage);

}
