/*
 * Drives the terminal's terms-and-conditions prompt. Each public Process overload decides whether
 * a signature is required and may also write form info. All of them then pass to one private
 * routine that sets the request parameters, stores the caller's delegates and sends the message.
 * The outcome arrives later through doCallback, which reads the response parameters and passes
 * them to the stored delegate. Async status messages for the same prompt go to the optional second
 * delegate. The two stored delegates are the only state shared between a request and its
 * callbacks.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class TermsAndConditionsProcess extends TermsAndConditions
{
	/**
	 * Written by each request and read when the result message arrives; a new Process call
	 * replaces it, so a result arriving after a newer call goes to the newer delegate.
	 */
	private Delegate		 m_delegate		 = null;
	private AsyncStatus.Delegate    m_delegateAsync = null;
	private RBASDK   		 m_rbasdk 		 = null;

	/**
	 * Sent as the prompt index by every overload that takes no index, which are also the ones that
	 * send No for the signature requirement.
	 */
	private final Integer DEFAULT_SIGNATURE_PROMPT_INDEX = 0;

	protected TermsAndConditionsProcess(RBASDK rbasdk)
	{
		m_rbasdk = rbasdk;
	}

	public void Process(final Integer textNumber, final Delegate delegate) throws RbaSdkException
	{
		Process(textNumber, delegate, null);
	}

	public synchronized void Process(final Integer textNumber, final Delegate delegate, final AsyncStatus.Delegate delegateAsync) throws RbaSdkException
	{
		process(textNumber, RequireSignature.No.toRbaString(), DEFAULT_SIGNATURE_PROMPT_INDEX, delegate, delegateAsync);
	}

	public void Process(final Integer textNumber, final Integer signaturePromptIndex, final Delegate delegate) throws RbaSdkException
	{
		Process(textNumber, signaturePromptIndex, delegate, null);
	}

	/**
	 * Passing a prompt index is what turns the signature requirement on; the overloads without one
	 * send No with index 0.
	 */
	public synchronized void Process(final Integer textNumber, final Integer signaturePromptIndex, final Delegate delegate, final AsyncStatus.Delegate delegateAsync) throws RbaSdkException
	{
		process(textNumber, RequireSignature.Yes.toRbaString(), signaturePromptIndex, delegate, delegateAsync);
	}

	public void Process(final Integer textNumber, final String formInfo, final Delegate delegate) throws RbaSdkException
	{
		Process(textNumber, formInfo, delegate, null);
	}

	public synchronized void Process(final Integer textNumber, final String formInfo, final Delegate delegate, final AsyncStatus.Delegate delegateAsync) throws RbaSdkException
	{
		// Form info is set before process sends the message so that it goes out with this request.
		m_rbasdk.SetParam(PARAMETER_ID.P25_REQ_FORM_INFO, formInfo);
		process(textNumber, RequireSignature.No.toRbaString(), DEFAULT_SIGNATURE_PROMPT_INDEX, delegate, delegateAsync);
	}

	public void Process(final Integer textNumber, final Integer signaturePromptIndex, final String formInfo, final Delegate delegate) throws RbaSdkException
	{
		Process(textNumber, signaturePromptIndex, formInfo, delegate, null);
	}

	public synchronized void Process(final Integer textNumber, final Integer signaturePromptIndex, final String formInfo, final Delegate delegate, final AsyncStatus.Delegate delegateAsync) throws RbaSdkException
	{
		m_rbasdk.SetParam(PARAMETER_ID.P25_REQ_FORM_INFO, formInfo);
		process(textNumber, RequireSignature.Yes.toRbaString(), signaturePromptIndex, delegate, delegateAsync);
	}

	private void process(final Integer textNumber, final String requireSignature, final Integer signaturePromptIndex, final Delegate delegate, final AsyncStatus.Delegate delegateAsync) throws RbaSdkException
	{
		// Stored before ProcessMessage so they are in place when the result or status callback
		// runs.
		m_delegate = delegate;
		m_delegateAsync = delegateAsync;

		m_rbasdk.SetParam(PARAMETER_ID.P25_REQ_TEXT_NUMBER,          String.valueOf(textNumber));
		m_rbasdk.SetParam(PARAMETER_ID.P25_REQ_SIGNATURE_ON_ACCEPT,  requireSignature);
		m_rbasdk.SetParam(PARAMETER_ID.P25_REQ_SIGNATURE_PROMPT_IDX, String.valueOf(signaturePromptIndex));
		ERROR_ID res = m_rbasdk.ProcessMessage(MESSAGE_ID.M25_TERMS_AND_CONDITIONS);

		// Any result other than success surfaces as RbaSdkException carrying the SDK error; the
		// delegates stored above remain set.
		if (res != ERROR_ID.RESULT_SUCCESS)
		{
			throw new RbaSdkException(res);
		}
	}

	protected void doCallback(MESSAGE_ID msgId)
	{
		// Only the prompt's result and its async status message are handled; any other message id
		// is ignored.
		if (msgId == MESSAGE_ID.M25_TERMS_AND_CONDITIONS)
		{
			if (m_delegate != null)
			{
				// The exit type is parsed from the signature-on-accept response parameter, and the
				// key pressed from its own parameter.
				Result res = new Result(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P25_RES_SIGNATURE_ON_ACCEPT)));
				res.keyPressed = KeyPressed.fromString(m_rbasdk.GetParam(PARAMETER_ID.P25_RES_KEY_PRESSED));

				m_delegate.Delegate(res);
			}
			else
			{
				RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
		else if (msgId == MESSAGE_ID.M05_25_ASYNC_STATUS_TERMS_AND_CONDITIONS)
		{
			// Unlike the result branch, the status is parsed before the null check, so it is read
			// even when no async delegate was given.
			AsyncStatus.Result res = new AsyncStatus.Result(AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_25_STATUS)));
			if (m_delegateAsync != null)
			{
				m_delegateAsync.Delegate(res);
			}
			else
			{
				RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
	}
}
