/*
 * Builds a new Express credit (refund) message for a tokenized card and stores it in the flow data
 * for later steps. The message gets the credentials and application at construction. It then
 * receives a transaction with amount, reference, market code and duplicate-override flag, plus the
 * terminal. It also gets a Card that carries only the numeric card logo, and a Token built from
 * the provider, vault id and token id. The same Card is also handed to the flow data separately,
 * and any message already in the flow data is replaced.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardLogo;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.CreditCardCreditMessage;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * A Transaction Flow Step for creating an Express Credit (Refund) message with a token.
 */
class ExpressRefundWithTokenMessageCreatorFlowStep extends FlowStepBase<ExpressRefundWithTokenMessageCreatorFlowStepData> {

	private static final String TAG = ExpressRefundWithTokenMessageCreatorFlowStep.class.getSimpleName();
	private static final Logger logger = Log4jHelper.getLogger(TAG);

	/**
	 * Constructor for ExpressRefundWithTokenMessageCreatorFlowStep object.
	 */
	@Inject
	public ExpressRefundWithTokenMessageCreatorFlowStep(){}

	@Override
	public void runStepWork(ExpressRefundWithTokenMessageCreatorFlowStepData flowData) throws Exception {
		logger.info("Current step = " + TAG + " is being started.");

		// A new message is always built, so anything in getExpressMessage() is ignored by this
		// step.
		CreditCardCreditMessage expressMessage = new CreditCardCreditMessage(flowData.getCredentials(), flowData.getApplication());

		// Create the transaction
		Transaction expressTransaction = new Transaction();
		expressTransaction.setTransactionAmount(flowData.getTransactionAmount());
		expressTransaction.setReferenceNumber(flowData.getReferenceNumber());
		expressTransaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(flowData.getMarketCode()));
		// True or false comes straight from the flow data; duplicate checking itself is not set
		// here.
		expressTransaction.setDuplicateOverrideFlag(flowData.isDuplicateTransactionsAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
		logger.debug(LoggingUtility.logInfo("Updated ", expressTransaction));

		expressMessage.setTransaction(expressTransaction);

		// Set the Express terminal
		expressMessage.setTerminal(flowData.getTerminal());

		Card expressCard = new Card();
		// The flow data's logo string is converted to the numeric form the card field holds.
		expressCard.setCardLogo(CardLogo.getCardLogoNumericValue(flowData.getCardLogo()));

		// The flow data and the message share one Card object, so later changes made through
		// either one show up in both.
		flowData.setExpressCard(expressCard);
		logger.debug(LoggingUtility.logInfo("Updated ", expressCard));

		expressMessage.setCard(expressCard);

		Token expressToken = new Token();
		expressToken.setTokenProvider(flowData.getTokenProvider());
		expressToken.setVaultId(flowData.getVaultId());
		expressToken.setTokenId(flowData.getTokenId());
		logger.debug(LoggingUtility.logInfo("Updated ", expressToken));

		// The message is published to the flow data only after the transaction, terminal, card and
		// token are all attached.
		expressMessage.setToken(expressToken);

		// Set the Express Message
		flowData.setExpressMessage(expressMessage);
		logger.info("Current step = " + TAG + " is finished.");
	}
}
