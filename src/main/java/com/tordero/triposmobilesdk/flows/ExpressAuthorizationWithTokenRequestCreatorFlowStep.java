/*
 * Builds the request to authorise a payment against a stored token, copying every value from its
 * flow step data. The amount sent as the transaction amount is the total from getTotalAmount, and
 * the surcharge is recorded next to it as a separate field. SDK market code, currency code and
 * card logo values are converted into their Express forms before being placed on the message. The
 * Card object is stored on the flow data as well as on the message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardLogo;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.CreditCardAuthorizationMessage;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Builds an Express authorization request for a token. Description of the process: - Create an
 * {@link CreditCardAuthorizationMessage} object. - Create a {@link Token} object. - Create a {@link Transaction}
 * object. - Create a {@link Card} object. - Add the token, transaction and card data to the above message. - Save
 * the card and the request message in the flow step data.
 */
public class ExpressAuthorizationWithTokenRequestCreatorFlowStep
    extends FlowStepBase<ExpressAuthorizationWithTokenRequestCreatorFlowStepData> {

  /**
   * Used only in the start and finish log text.
   */
  private static final String TAG = ExpressAuthorizationWithTokenRequestCreatorFlowStep.class
      .getSimpleName();

  private static Logger logger = Log4jHelper
      .getLogger(ExpressAuthorizationWithTokenRequestCreatorFlowStep.class.getSimpleName());

  /**
   * No dependencies, so Dagger can build the step through its no-argument factory.
   */
  @Inject
  public ExpressAuthorizationWithTokenRequestCreatorFlowStep() {
    super();
  }

  @Override
  public void runStepWork(
      ExpressAuthorizationWithTokenRequestCreatorFlowStepData flowStepData)
      throws Exception {
    logger.info("current step = " + TAG + " is being started.");

    CreditCardAuthorizationMessage authorizationWithTokenRequest = new CreditCardAuthorizationMessage(
        flowStepData.getCredentials(), flowStepData.getApplication());

    Token token = new Token();
    token.setTokenId(flowStepData.getTokenId());
    token.setTokenProvider(flowStepData.getTokenProvider());
    token.setVaultId(flowStepData.getVaultId());
    logger.debug(LoggingUtility.logInfo("Updated ", token));

    Transaction transaction = new Transaction();
    // The total, not getTransactionAmount, becomes the Express transaction amount.
    transaction.setTransactionAmount(flowStepData.getTotalAmount());
    transaction.setSurchargeAmount(flowStepData.getSurchargeFeeAmount());
    transaction.setReferenceNumber(flowStepData.getReferenceNumber());
    transaction.setTicketNumber(flowStepData.getTicketNumber());
    // Converts the SDK MarketCode enum into the Express market code type through
    // Transaction.MarketCode.getExpressMarketCode.
    transaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(flowStepData.getMarketCode()));
    transaction.setClerkNumber(flowStepData.getClerkNumber());
    transaction.setShiftID(flowStepData.getShiftID());
    transaction.setPartialApprovedFlag(
        flowStepData.isPartialApprovalAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
    transaction.setDuplicateOverrideFlag(
        flowStepData.areDuplicateTransactionsAllowed() ? Express.BooleanType.True
            : Express.BooleanType.False);
    // The currency's numeric value is sent as a decimal string; a value of 124 becomes "124". A
    // null currency code throws NullPointerException here and the step stops before any message is
    // stored.
    transaction.setCurrencyCode(Integer.toString(flowStepData.getCurrencyCode().getValue()));
    logger.debug(LoggingUtility.logInfo("Updated ", transaction));

    Card card = new Card();
    // The logo string from the flow data is turned into its numeric Express value by
    // CardLogo.getCardLogoNumericValue.
    card.setCardLogo(CardLogo.getCardLogoNumericValue(
        flowStepData.getCardLogo()));
    // Logs through the card's toString, unlike the token and transaction, which go through
    // LoggingUtility.logInfo.
    logger.debug("updated " + card);

    authorizationWithTokenRequest.setTerminal(flowStepData.getTerminal());
    authorizationWithTokenRequest.setToken(token);
    authorizationWithTokenRequest.setTransaction(transaction);
    authorizationWithTokenRequest.setCard(card);

    // The same Card reference is passed both to the message and to the flow data.
    flowStepData.setExpressCard(card);
    flowStepData.setExpressMessage(authorizationWithTokenRequest);

    logger.info("Current step = " + TAG + " is finished.");
  }
}
