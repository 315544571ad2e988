package com.tordero.triposmobilesdk.flows;

import java.math.BigDecimal;

/**
 * Inputs the cashback step reads and the one value it writes. An entry increment of 1 or less
 * turns off the multiple check, and the maximum is an inclusive limit on a typed amount.
 */
interface CashbackRetrieverFlowStepData extends FlowStepData {
	/**
	 * The cashback amount selected by the cardholder
	 *
	 * @see BigDecimal
	 * @see CashbackRetrieverFlowStepData#setCashbackAmount(java.math.BigDecimal)
	 * Returns the cashback amount selected by the cardholder.
	 */
	public BigDecimal getCashbackAmount();

	/**
	 * Gets the increment that a directly entered cashback amount must be a
	 * multiple of.
	 */
	public int getCashbackEntryIncrement();

	/**
	 * Gets the maximum amount of cashback allowed for direct cashback entry.
	 */
	public int getCashbackEntryMaximum();

	/**
	 * A dynamic discrete set of cashback options that may be presented to the
	 * cardholder.
	 */
	public BigDecimal[] getCashbackOptions();

	/**
	 * Determines whether the payment method is cashback eligible.
	 */
	public boolean isCashbackAllowed();

	/**
	 * Determines whether the payment method allows direct entry of cashback amount
	 */
	public boolean isCashbackEntryAllowed();

	/**
	 * Sets the cashback amount selected by the cardholder
	 */
	public void setCashbackAmount(BigDecimal cashbackAmount);
}
