/*
 * Declares what the token authorization step reads: token identity, amounts, transaction
 * identifiers, market, currency, flags and card logo. It also declares two setters that receive
 * the built Card and message. Credentials, application and terminal come from the inherited
 * FlowStepData.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

/**
 * @see ExpressAuthorizationWithTokenRequestCreatorFlowStep
 */
@SuppressWarnings("WeakerAccess")
interface ExpressAuthorizationWithTokenRequestCreatorFlowStepData extends FlowStepData {

  String getTokenId();

  TokenProvider getTokenProvider();

  String getVaultId();

  /**
   * The step uses this value as the Express transaction amount.
   */
  BigDecimal getTotalAmount();

  BigDecimal getTransactionAmount();

  BigDecimal getSurchargeFeeAmount();

  String getReferenceNumber();

  String getTicketNumber();

  MarketCode getMarketCode();

  String getClerkNumber();

  String getShiftID();

  boolean isPartialApprovalAllowed();

  boolean areDuplicateTransactionsAllowed();

  /**
   * Must not be null, because the step calls getValue() on the result.
   */
  CurrencyCode getCurrencyCode();

  /**
   * A logo name that the step converts with CardLogo.getCardLogoNumericValue.
   */
  String getCardLogo();

  void setExpressCard(Card card);

  void setExpressMessage(Message message);
}
