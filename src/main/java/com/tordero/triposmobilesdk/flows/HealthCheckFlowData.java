/*
 * Holds the state for a health check flow, which carries no card or amount. It implements the data
 * interfaces of the request creator, request sender and response builder steps, so all three steps
 * share one object. The express message, express response, host response data and health check
 * response are kept in fields. The card, amount and status members the interfaces demand are
 * inert.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.requests.HealthCheckRequest;
import com.tordero.triposmobilesdk.responses.HealthCheckResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class HealthCheckFlowData extends FlowData implements HealthCheckResponseBuilderFlowStepData, ExpressHealthCheckRequestCreatorFlowStepData,
	ExpressRequestSenderFlowStepData
{

	private Message expressMessage;
	private HealthCheckResponse healthCheckResponse;
	private Response expressResponse;
	/**
	 * Stays 0 unless setReversalRetryLimit is called; the constructor does not set it.
	 */
	private int reversalRetryLimit;
	private HostResponseData hostResponseData;
	private int expressRequestTimeout;

	/**
	 * Terminal, credentials, application and application mode are copied from the request and
	 * configuration at construction. If configuration.getApplicationConfiguration() returns null,
	 * this throws NullPointerException.
	 */
	public HealthCheckFlowData(HealthCheckRequest healthCheckRequest, Configuration configuration)
	{
		setTerminal(makeTerminal(healthCheckRequest, configuration));

		setCredentials(healthCheckRequest.getCredentials());

		setApplication(healthCheckRequest.getApplication());

		setApplicationMode(configuration.getApplicationConfiguration().getApplicationMode());
		
		// The request timeout is fixed at 35000 here, and this class offers no setter for it.
		expressRequestTimeout = 35000;
	}
	
	@Override
	public Message getExpressMessage()
	{
		return expressMessage;
	}

	@Override
	public void setExpressMessage(Message expressMessage)
	{
		this.expressMessage = expressMessage;
	}

	public HealthCheckResponse getHealthCheckResponse()
	{
		return healthCheckResponse;
	}

	@Override
	public void setHealthCheckResponse(HealthCheckResponse healthCheckResponse)
	{
		this.healthCheckResponse = healthCheckResponse;
	}

	@Override
	public Response getExpressResponse()
	{
		return expressResponse;
	}

	@Override
	public void setExpressResponse(Response expressResponse)
	{
		this.expressResponse = expressResponse;
	}

	@Override
	public int getReversalRetryLimit()
	{
		return this.reversalRetryLimit;
	}

	@Override
	public int getExpressRequestTimeout() {
		return expressRequestTimeout;
	}
	
	public void setReversalRetryLimit(int reversalRetryLimit)
	{
		this.reversalRetryLimit = reversalRetryLimit;
	}

	@Override
	public void setHostResponseData(HostResponseData hostResponseData)
	{
		this.hostResponseData = hostResponseData;

	}

	@Override
	public HostResponseData getHostResponseData()
	{
		return hostResponseData;
	}

	@Override
	public boolean doesHostSupportDynamicCurrencyConversion()
	{
		return false;
	}

	/**
	 * From here down, card, amount, status and reference members return null or false, and their
	 * setters discard the value. A step that reads getCardData, getTransactionAmount or
	 * getTotalAmount from this object gets null and must handle it.
	 */
	@Override
	public Card getExpressCard()
	{
		return null;
	}

	@Override
	public void setSignatureRequired(boolean signatureRequired)
	{
	}

	@Override
	public CardData getCardData()
	{
		return null;
	}

	@Override
	public void setCardLogo(String cardLogo)
	{
	}

	@Override
	public boolean getPinVerified()
	{
		return false;
	}

	@Override
	public void setPinVerified(boolean pinVerified)
	{
	}

	@Override
	public void setCardVerification(CardVerificationData cardVerificationData)
	{
	}

	@Override
	public void setCurrencyCode(CurrencyCode currencyCode)
	{
	}

	@Override
	public BigDecimal getTransactionAmount()
	{
		return null;
	}

	@Override
	public void setHostTransactionStatus(TransactionStatus transactionStatus)
	{
	}

	/**
	 * The transaction status passed here is dropped. The health check outcome can only be read
	 * from the stored express response, host response data or health check response.
	 */
	@Override
	public void setTransactionStatus(TransactionStatus transactionStatus)
	{
	}

	@Override
	public BigDecimal getTotalAmount()
	{
		return null;
	}

	@Override
	public void setApprovedAmount(BigDecimal hostApprovedAmount)
	{
	}

	@Override
	public void setProcessedOnline(boolean hostProcessedOnline)
	{
	}

	@Override
	public void setBalanceAmount(BigDecimal hostBalanceAmount)
	{
	}

	@Override
	public String getReferenceNumber()
	{
		return null;
	}

	@Override
	public void setReferenceNumber(String referenceNumber)
	{
	}

}
