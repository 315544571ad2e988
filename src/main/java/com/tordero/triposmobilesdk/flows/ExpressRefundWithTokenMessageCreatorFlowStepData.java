package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

/**
 * An interface used to provide data to the
 * {@link ExpressRefundWithTokenMessageCreatorFlowStep}.
 */
public interface ExpressRefundWithTokenMessageCreatorFlowStepData extends FlowStepData {
	/**
	 * Gets the card logo.
	 *
	 * @return	The card logo.
	 */
	String getCardLogo();

	/**
	 * Gets the sales tax amount.
	 *
	 * @return	The sales tax amount.
	 */
	BigDecimal getSalesTaxAmount();

	/**
	 * Gets the reference number.
	 *
	 * @return	The reference number.
	 */
	String getReferenceNumber();

	/**
	 * Gets the market code.
	 *
	 * @return	The market code.
	 */
	MarketCode getMarketCode();

	/**
	 * Gets the transaction amount.
	 *
	 * @return	The transaction amount.
	 */
	BigDecimal getTransactionAmount();

	/**
	 * Gets whether or not duplicate transactions are allowed.
	 *
	 * @return True if duplicates are allowed, false otherwise.
	 */
	boolean isDuplicateTransactionsAllowed();

	/**
	 * Gets the Express message.
	 *
	 * @return	The Express message.
	 */
	Message getExpressMessage();

	/**
	 * Sets the Express card.
	 *
	 */
	void setExpressCard(Card expressCard);

	/**
	 * Sets the Express message.
	 *
	 */
	void setExpressMessage(Message expressMessage);

	/**
	 * Gets the vault id.
	 *
	 * @return	The vault id.
	 */
	String getVaultId();

	/**
	 * Gets the token id.
	 *
	 * @return	The token id.
	 */
	String getTokenId();

	/**
	 * Gets the token provider.
	 *
	 * @return	The token provider.
	 */
	TokenProvider getTokenProvider();
}
