/*
 * Completes an Express message that an earlier step already placed in the flow data, using values
 * the POS supplies. runStepWork may show a wait prompt, then stops with an error if no message
 * exists. Otherwise it sets the terminal, reuses or creates the message's Transaction, and copies
 * market, reference, clerk, shift, ticket, flag, currency and debit-account values into it. It
 * also attaches a billing address when a postal code is given. The message is changed in place, so
 * later steps see the result through the same flow data object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DisplayDevice;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.express.Address;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * A Transaction Flow Step for getting non-WorldPay specific information from a POS.
 */
public class ExpressMessageDataProviderFlowStep extends FlowStepBase<ExpressMessageDataProviderFlowStepData> {

	private static final String TAG = ExpressMessageDataProviderFlowStep.class.getSimpleName();
	private static final Logger logger = Log4jHelper.getLogger(TAG);
	/**
	 * Either collaborator may be null; when both are present, the display device wins.
	 */
	private DisplayDevice displayDevice;
	private DeviceInteractionListener deviceInteractionListener;

	/**
	 * Constructor for ExpressMessageDataProviderFlowStep object.
	 *
	 * @param displayDevice The display device.
	 * @param deviceInteractionListener The deviceInteractionListener
	 */
	@Inject
	public ExpressMessageDataProviderFlowStep(DisplayDevice displayDevice,
											  DeviceInteractionListener deviceInteractionListener){
		this.displayDevice = displayDevice;
		this.deviceInteractionListener = deviceInteractionListener;
	}

	@Override
	public void runStepWork(ExpressMessageDataProviderFlowStepData flowData) throws Exception {
		// The start log dereferences the message before the null check below, so a missing message
		// would throw here; the catch keeps that from ending the step, and the explicit check then
		// reports it.
		try {
			logger.info("Current step = " + TAG + " is being started. \n " + LoggingUtility.logInfo("Express = ", flowData.getExpressMessage().getTransaction()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (flowData.shouldDisplayMessageOnDevice()) {
			//display the CLI for letting the POS know we are waiting on them.
			if(displayDevice != null){
				displayDevice.displayMessage(LocalizationUtility.getString(R.string.processing_wait));
			}else if(deviceInteractionListener != null){
				deviceInteractionListener.onWait(LocalizationUtility.getString(R.string.processing_wait));
			}
		}

		// This runs after the prompt, so the wait message can appear even though the step then
		// fails with FlowStepException.
		if (flowData.getExpressMessage() == null) {
			String msg = "Express Message was null. A previous step either failed or is missing.";
			logger.error(msg);
			throw new FlowStepException(msg);
		}

		Message expressMessage = flowData.getExpressMessage();
		expressMessage.setTerminal(flowData.getTerminal());

		Transaction expressTransaction;
		// Reusing an existing transaction keeps fields set by earlier steps, such as the amount;
		// only the fields below are overwritten.
		if (expressMessage.getTransaction() == null) {
			expressTransaction = new Transaction();
		} else {
			expressTransaction = expressMessage.getTransaction();
		}
		expressTransaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(flowData.getMarketCode()));
		expressTransaction.setReferenceNumber(flowData.getReferenceNumber());
		expressTransaction.setClerkNumber(flowData.getClerkNumber());
		expressTransaction.setShiftID(flowData.getShiftID());
		expressTransaction.setTicketNumber(flowData.getTicketNumber());
		expressTransaction.setPartialApprovedFlag(flowData.isPartialApprovalAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
		// Duplicate checking is always left on; the POS can only request an override through the
		// next flag.
		expressTransaction.setDuplicateCheckDisableFlag(Express.BooleanType.False);
		expressTransaction.setDuplicateOverrideFlag(flowData.areDuplicateTransactionsAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
		// The currency's numeric value is sent as a string; a null currency code throws
		// NullPointerException here.
		expressTransaction.setCurrencyCode(Integer.toString(flowData.getCurrencyCode().getValue()));

		// A null account type becomes None; any non-null value other than CHECKING or SAVINGS
		// leaves the transaction's existing account type unchanged.
		if (flowData.getDebitAccountType() == null) {
			expressTransaction.setDebitAccountType(Transaction.DebitAccountType.None);
		} else if (flowData.getDebitAccountType() == DebitAccountType.CHECKING) {
			expressTransaction.setDebitAccountType(Transaction.DebitAccountType.Checking);
		} else if (flowData.getDebitAccountType() == DebitAccountType.SAVINGS) {
			expressTransaction.setDebitAccountType(Transaction.DebitAccountType.Savings);
		}

		// When the postal code is null or blank, any address already on the message is kept.
		// Otherwise it is replaced by a new Address holding only the zip code.
		if (StringUtils.isNotBlank(flowData.getPostalCode())) {
			Address expressAddress = new Address();
			expressAddress.setBillingZipcode(flowData.getPostalCode());
			expressMessage.setAddress(expressAddress);
			logger.info(LoggingUtility.logInfo("Updated = ", expressAddress));
		}

		// This is required when a new Transaction was created above; when the existing one was
		// reused, it sets the same object again.
		expressMessage.setTransaction(expressTransaction);
		logger.info(LoggingUtility.logInfo("Updated = ", expressTransaction));
		logger.info("Current step = " + TAG + " is finished.");
	}
}
