package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Terminal;

/**
 * An interface used to provide data to the
 * {@link ExpressMessageDataProviderFlowStep}.
 */
interface ExpressMessageDataProviderFlowStepData extends FlowStepData {

	/**
	 * Gets the transaction reference number.
	 *
	 * @return	The reference number.
	 */
	String getReferenceNumber();

	/**
	 * Gets the clerk number.
	 *
	 * @return	The clerk number.
	 */
	String getClerkNumber();

	/**
	 * Gets the shift ID.
	 *
	 * @return	The shift ID.
	 */
	String getShiftID();

	/**
	 * Gets the ticket number.
	 *
	 * @return	The ticket number.
	 */
	String getTicketNumber();

	/**
	 * Gets the currency code.
	 *
	 * @return	The Currency code.
	 */
	CurrencyCode getCurrencyCode();

	/**
	 * Gets the account type for a PIN-less debit transaction.
     * Returns null by default.
	 *
	 * @return	The debit account type.
	 */
	default DebitAccountType getDebitAccountType(){
	    // A null result makes the data provider step send the debit account type None.
	    return null;
    }

	/**
	 * Gets the market code.
	 *
	 * @return	The market code.
	 */
	MarketCode getMarketCode();

	/**
	 * Gets the postal code.
	 *
	 * @return	The postal code.
	 */
	String getPostalCode();

	/**
	 * Gets whether or not partial approval is allowed.
	 *
	 * @return True if partial approval is allowed, false otherwise.
	 */
	boolean isPartialApprovalAllowed();

	/**
	 * Gets whether or not duplicate transactions are allowed.
	 *
	 * @return True if duplicates are allowed, false otherwise.
	 */
	boolean areDuplicateTransactionsAllowed();

	/**
	 * Gets the Express message.
	 *
	 * @return	The Express message.
	 */
	Message getExpressMessage();

	/**
	 * Gets the Express terminal.
	 *
	 * @return	The Express terminal.
	 */
	Terminal getTerminal();

	/**
	 * Gets whether or not to display a message on the device.
     * Defaults to true; false suppresses the message on the device display.
	 *
	 * @return	boolean value on whether to handle the message on the device.
	 */
	default boolean shouldDisplayMessageOnDevice() {
		// When false, the data provider step shows no wait message on either the display device or
		// the listener.
		return true;
	}

	/**
	 * Gets the Express application.
	 *
	 * @return	The Express application.
	 */
	Application getApplication();

	/**
	 * Gets the Express credentials.
	 *
	 * @return	The Express credentials.
	 */
	Credentials getCredentials();
}
