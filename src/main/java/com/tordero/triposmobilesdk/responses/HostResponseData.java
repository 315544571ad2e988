/*
 * Groups the host-side details of one transaction: response and error codes and messages,
 * processor name, transaction and approval identifiers, the raw response XML, batch data, and the
 * transaction time and time zone. Response classes hold one instance and return it from getHost,
 * so a reader reaches these values through that object. Each field has a plain getter and setter
 * with no checks, and only the batch session identifier has a non-null default.
 */
package com.tordero.triposmobilesdk.responses;

import java.util.Date;

public class HostResponseData  {
	private String hostResponseCode;
	private String hostResponseMessage;
	private String processorName;
	private String transactionID;
	private String approvalNumber;
	/**
	 * The response XML is kept as a single string and is not parsed here; the other fields are
	 * filled separately.
	 */
	private String expressResponseXml;
	private String expressErrorCode;
	private String expressErrorDescription;
	/**
	 * The field name starts with a capital letter, but its accessors are
	 * getExpressTransactionTimezone and setExpressTransactionTimezone. The setter assigns without
	 * this because the parameter name differs in case.
	 */
	private String ExpressTransactionTimezone;
	private String batchReference;
	/**
	 * A primitive int, so it reads 0 both when never set and when set to 0, while every String
	 * field here reads null when unset.
	 */
	private int batchSessionIdentifier;

	/**
	 * The getter and setter pass the same Date object through, so changing that Date elsewhere
	 * also changes the value held here.
	 */
	private Date expressTransactionDateTime;

	/**
	 * These express code and message fields are set independently of the host response code and
	 * message; nothing keeps the two pairs consistent.
	 */
	private String expressResponseCode;
	private String expressResponseMessage;

	public HostResponseData() {
		super();
	}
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
	public Date getExpressTransactionDateTime() {
		return expressTransactionDateTime;
	}
	public void setExpressTransactionDateTime(Date expressTransactionDateTime) {
		this.expressTransactionDateTime = expressTransactionDateTime;
	}
	public String getExpressTransactionTimezone() {
		return ExpressTransactionTimezone;
	}
	public void setExpressTransactionTimezone(String expressTransactionTimezone) {
		ExpressTransactionTimezone = expressTransactionTimezone;
	}
	public String getHostResponseCode() {
		return hostResponseCode;
	}
	public void setHostResponseCode(String hostResponseCode) {
		this.hostResponseCode = hostResponseCode;
	}
	public String getHostResponseMessage() {
		return hostResponseMessage;
	}
	public void setHostResponseMessage(String hostResponseMessage) {
		this.hostResponseMessage = hostResponseMessage;
	}
	public String getProcessorName() {
		return processorName;
	}
	public void setProcessorName(String processorName) {
		this.processorName = processorName;
	}
	public String getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	public String getApprovalNumber() {
		return approvalNumber;
	}
	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}
	public String getExpressResponseXml() {
		return expressResponseXml;
	}
	public void setExpressResponseXml(String expressResponseXml) {
		this.expressResponseXml = expressResponseXml;
	}
	public String getExpressErrorCode() {
		return expressErrorCode;
	}
	public void setExpressErrorCode(String expressErrorCode) {
		this.expressErrorCode = expressErrorCode;
	}
	public String getExpressErrorDescription() {
		return expressErrorDescription;
	}
	public void setExpressErrorDescription(String expressErrorDescription) {
		this.expressErrorDescription = expressErrorDescription;
	}
	public String getBatchReference() {
		return batchReference;
	}
	public void setBatchReference(String batchReference) {
		this.batchReference = batchReference;
	}
	public int getBatchSessionIdentifier() {
		return batchSessionIdentifier;
	}
	public void setBatchSessionIdentifier(int batchSessionIdentifier) {
		this.batchSessionIdentifier = batchSessionIdentifier;
	}


}
