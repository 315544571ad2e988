package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;

import java.math.BigDecimal;

/**
 * Interface that defines the behavior for a payment device that can read EMV cards.
 *
 */
public interface EmvInputDevice
{
	/**
	 * Ask the device to continue EMV processing.
	 *
	 * @param paymentType           partial transaction type
	 * @param amountDue             amount to charge
	 * @param cashBackAmount        amount of cashback
	 * @param cashBackOptIn         whether customer wants to get cashback
	 * @param requestedEmvTagValues An array of EMV tag values that should be
	 *                              extracted from the card
	 * @param listener              callback for completion
	 */
	void continueEmvTransaction(PaymentType paymentType, BigDecimal amountDue, BigDecimal cashBackAmount,
											   boolean cashBackOptIn, EmvDefinedTag[] requestedEmvTagValues, ContinueEmvTransactionListener listener);

	/**
	 * Unlike continueEmvTransaction and finalizeEmvTransaction, this method declares
	 * DeviceEmvException. Checked failures of those two can reach the caller only through their
	 * listeners.
	 */
	void continueEmvQuickChipTransaction(BigDecimal amountDue, BigDecimal cashBackAmount, QuickChipCashbackListener listener) throws DeviceEmvException;

	/**
	 * Cancel EMV processing. Does nothing by default.
	 */
	default void stopEmvTransaction() {}

	/**
	 * set of output data for an EMV transaction
	 * @return the requested EMV tags
	 */
	TlvCollection getEmvTags(EmvDefinedTag[] emvTags) throws DeviceEmvException;

	/**
	 * isApproved and issuerAuthData are passed to the device together. The outcome arrives through
	 * the listener, not a return value.
	 */
	void finalizeEmvTransaction(final TlvCollection issuerAuthData, final boolean isApproved, FinalizeEmvTransactionListener listener);

	void softReset();
}
