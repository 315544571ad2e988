/*
 * Captures what was learned from a card read before a transaction is sent: card data, application
 * identifier, whether a PIN was entered, and optionally the payment type and BIN information. It
 * stands alone rather than extending FinancialResponseBase. The constructors set the core values
 * and setters can replace any field afterwards.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.PaymentType;

public class PreReadCardDataResponse {
	private FinancialCardData financialCardData;
	private String applicationIdentifier;
	/**
	 * A primitive boolean, so it always has a value, unlike the object fields, which may be null.
	 */
	private boolean pinEntered;
	private PaymentType paymentType;
	/**
	 * No constructor sets BIN information; it stays null until setBinInfo is called.
	 */
	private BinInfo binInfo;

	/**
	 * Leaves paymentType null; use the four-argument form when the payment type is known.
	 */
	public PreReadCardDataResponse(FinancialCardData financialCardData, String applicationIdentifier, boolean pinEntered) {
		this.applicationIdentifier = applicationIdentifier;
		this.pinEntered = pinEntered;
		this.financialCardData = financialCardData;
	}

	public PreReadCardDataResponse(FinancialCardData financialCardData, String applicationIdentifier, boolean pinEntered, PaymentType paymentType) {
		this.applicationIdentifier = applicationIdentifier;
		this.pinEntered = pinEntered;
		this.financialCardData = financialCardData;
		this.paymentType = paymentType;
	}

	public String getApplicationIdentifier() {
		return applicationIdentifier;
	}

	public void setApplicationIdentifier(String applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}

	public boolean isPinEntered() {
		return pinEntered;
	}

	public void setPinEntered(boolean pinEntered) {
		this.pinEntered = pinEntered;
	}

	public FinancialCardData getFinancialCardData() {
		return financialCardData;
	}

	public void setFinancialCardData(FinancialCardData financialCardData) {
		this.financialCardData = financialCardData;
	}

	/**
	 * Returns null when the object was built with the three-argument constructor and
	 * setPaymentType was never called.
	 */
	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public BinInfo getBinInfo() {
		return binInfo;
	}

	public void setBinInfo(BinInfo binInfo) {
		this.binInfo = binInfo;
	}

}
