/*
 * Holds the reply to a hosted payment setup: a response code and message, the hosted page URL, a
 * setup identifier and a validation code, all stored as strings through unchecked setters. It
 * extends FinancialResponseBase but implements none of the card, host or amount interfaces the
 * other responses use, so readers must access these fields directly.
 */
package com.tordero.triposmobilesdk.responses;

public class HostedPaymentResponse extends FinancialResponseBase {


	private String expressResponseCode;

	private String expressResponseMessage;

	/**
	 * The URL is kept as the given string; no format check is made.
	 */
	private String hostedPaymentsURL;

	/**
	 * The setup identifier and validation code are independent fields; nothing ties one to the
	 * other.
	 */
	private String transactionSetupID;

	private String validationCode;





	public String getExpressResponseCode() {
		return expressResponseCode;
	}


	public void setExpressResponseCode(String expressResponseCode) {
		this.expressResponseCode = expressResponseCode;
	}


	public String getExpressResponseMessage() {
		return expressResponseMessage;
	}


	public void setExpressResponseMessage(String expressResponseMessage) {
		this.expressResponseMessage = expressResponseMessage;
	}


	public String getHostedPaymentsURL() {
		return hostedPaymentsURL;
	}


	public void setHostedPaymentsURL(String hostedPaymentsURL) {
		this.hostedPaymentsURL = hostedPaymentsURL;
	}


	public String getTransactionSetupID() {
		return transactionSetupID;
	}


	public void setTransactionSetupID(String transactionSetupID) {
		this.transactionSetupID = transactionSetupID;
	}


	public String getValidationCode() {
		return validationCode;
	}


	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}


}
