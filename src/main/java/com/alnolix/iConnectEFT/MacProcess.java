/*
 * Runs MAC calculation (M80), MAC verification (M81) and HMAC calculation (M79) requests on a
 * shared RBASDK. The session-key length picks the overload. A 16-character key goes with the
 * single-length code and no initial vector, and a 32-character key goes with the double-length
 * code plus an initial vector sent as the KCV parameter. Any other length throws RbaSdkException
 * before any parameter is set. After ProcessMessage succeeds, getCalculationResult or
 * getVerificationResult reads the response, and a status other than Success throws the nested
 * Exception. The public methods are synchronized so one request's parameters and results are not
 * mixed with another's on this object.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class MacProcess extends Mac
{
// ------------------------------------------------------------------------
// PUBLIC EXCEPTION
// ------------------------------------------------------------------------
	public class Exception extends java.lang.Exception
	{
	// --------------------------------------------------
	// ATTRIBUTES
	// --------------------------------------------------
		private Mac.Status m_status = Mac.Status.Failure;
		/**
		 * Inside this class, Exception names this nested type. Its status defaults to Failure, and
		 * the description is exposed only through toString.
		 */
		private String m_description = "";
		
	// --------------------------------------------------
	// METHODS
	// --------------------------------------------------
		public Exception()
		{
			super();
		}
		
		public Exception(Mac.Status p_status)
		{
			super();
			m_status = p_status;
		}
		
		public Exception(Mac.Status p_status, String p_description)
		{
			super();
			m_status = p_status;
			m_description = p_description;
		}
		
		public Mac.Status GetStatus() { return(m_status); }
		
		public String toString()
		{
			// Gives output such as "com.alnolix.iConnectEFT.MacProcess$Exception:
			// Status:PanDoesNotMatch " with a trailing space when the description is empty.
			return(this.getClass().getName() + ": Status:" + m_status.toString() + " " + m_description);
		}
	}
	
// ------------------------------------------------------------------------
// PRIVATE ATTRIBUTES
// ------------------------------------------------------------------------
	private RBASDK m_rbasdk;
	
// ------------------------------------------------------------------------
// METHODS (protected)
// ------------------------------------------------------------------------
	protected MacProcess(RBASDK p_rbasdk)
	{
		m_rbasdk = p_rbasdk;
	}
	
// ------------------------------------------------------------------------
// METHODS (public)
// ------------------------------------------------------------------------
	public synchronized Mac.Result Calculate(Integer p_masterKeyIndex, String p_sessionKey, String p_macData) throws RbaSdkException, Exception
	{
		// If length of session key is single
		if(p_sessionKey.length() == 16)
		{
			// Set data parameters
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_MASTER_KEY_IDX, Integer.toString(p_masterKeyIndex));
			// Reached only for a session key of exactly 16 characters, which is sent with
			// key-length code "1". The master key index is sent as decimal text, so a null index
			// throws NullPointerException; a null key fails earlier, on length().
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_SESSION_KEY_LENGTH, Mac.KeyLength.Single.toRbaString());
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_ENCR_MAC_SESSION_KEY, p_sessionKey);
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_MAC_DATA, p_macData);
		}
		else
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN);
		

		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M80_MAC_CALCULATION);
		
		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);
		else
			return(getCalculationResult());
	}

	/**
	 * This double-length form requires exactly 32 characters, sends code "2" and passes
	 * p_initVector as P80_REQ_KCV. A 16-character key here throws RbaSdkException with
	 * RESULT_ERROR_PARAMETER_LEN; it does not fall back to the single form.
	 */
	public synchronized Mac.Result Calculate(Integer p_masterKeyIndex, String p_sessionKey, String p_initVector, String p_macData) throws RbaSdkException, Exception
	{
		// If length of session key is double
		if(p_sessionKey.length() == 32)
		{
			// Set data parameters
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_MASTER_KEY_IDX, Integer.toString(p_masterKeyIndex));
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_SESSION_KEY_LENGTH, Mac.KeyLength.Double.toRbaString());
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_ENCR_MAC_SESSION_KEY, p_sessionKey);
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_KCV, p_initVector);
			m_rbasdk.SetParam(PARAMETER_ID.P80_REQ_MAC_DATA, p_macData);
		}
		else
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN);

		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M80_MAC_CALCULATION);
		
		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);
		else
			return(getCalculationResult());
	}

	/**
	 * Applies the same length checks as Calculate, but on the P81 verification parameters and the
	 * M81 message; the result comes from getVerificationResult.
	 */
	public synchronized Mac.Result Verify(Integer p_masterKeyIndex, String p_sessionKey, String p_macData) throws RbaSdkException, Exception
	{
		// If length of session key is single
		if(p_sessionKey.length() == 16)
		{
			// Set data parameters
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_MASTER_KEY_IDX, Integer.toString(p_masterKeyIndex));
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_SESSION_KEY_LENGTH, Mac.KeyLength.Single.toRbaString());
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_ENCR_MAC_SESSION_KEY, p_sessionKey);
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_MAC_DATA, p_macData);
		}
		else
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN);
			

		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M81_MAC_VERIFICATION);
		
		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);
		else
			return(getVerificationResult());
	}

	public synchronized Mac.Result Verify(Integer p_masterKeyIndex, String p_sessionKey, String p_initVector, String p_macData) throws RbaSdkException, Exception
	{
		// If length of session key is double
		if(p_sessionKey.length() == 32)
		{
			// Set data parameters
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_MASTER_KEY_IDX, Integer.toString(p_masterKeyIndex));
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_SESSION_KEY_LENGTH, Mac.KeyLength.Double.toRbaString());
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_ENCR_MAC_SESSION_KEY, p_sessionKey);
			// As in the double-length calculation, the initial vector travels in the KCV
			// parameter.
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_KCV, p_initVector);
			m_rbasdk.SetParam(PARAMETER_ID.P81_REQ_MAC_DATA, p_macData);
		}
		else
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN);
		
		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M81_MAC_VERIFICATION);
		
		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);
		else
			return(getVerificationResult());
	}
	
	/**
	 * Sends the key index and data with no length check, then reads the status and HMAC value from
	 * the P79 response. A non-Success status throws the nested Exception even though the value was
	 * already read.
	 */
	public synchronized Mac.HmacResult HmacCalculate(Integer p_keyIndex, String p_hmacData) throws RbaSdkException, Exception
	{
		// Set data parameters
		m_rbasdk.SetParam(PARAMETER_ID.P79_REQ_KEY_IDX, Integer.toString(p_keyIndex));
		m_rbasdk.SetParam(PARAMETER_ID.P79_REQ_DATA, p_hmacData);

		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M79_HMAC_CALCULATION);

		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);

		// Get the extended result
		HmacResult result = new HmacResult(Mac.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P79_RES_STATUS)));
		result.hmacValue = m_rbasdk.GetParam(PARAMETER_ID.P79_RES_HMAC_VALUE);

		// Check status
		if (result.status != Mac.Status.Success)
			throw new Exception(result.status);
		else
			return(result);
	}
	
// ------------------------------------------------------------------------
// METHODS (protected)
// ------------------------------------------------------------------------
	protected Mac.Result getCalculationResult() throws Exception
	{
		// Get the extended result
		Mac.Result result = new Mac.Result();
		// The status is read first, but the MAC value and KSN are read either way. Any status
		// other than Success, including Unknown for an unrecognised code, throws the nested
		// Exception, and the read values are not returned.
		result.status = Mac.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P80_RES_STATUS));
		result.macValue = m_rbasdk.GetParam(PARAMETER_ID.P80_RES_MAC_VALUE);
		result.ksnValue = m_rbasdk.GetParam(PARAMETER_ID.P80_RES_KSN);
		
		// Check status
		if (result.status != Mac.Status.Success)
			throw new Exception(result.status);
		else
			return(result);
	}

	protected Mac.Result getVerificationResult() throws Exception
	{
		// Get the extended result
		Mac.Result result = new Mac.Result();
		result.status = Mac.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P81_RES_STATUS));
		result.macValue = m_rbasdk.GetParam(PARAMETER_ID.P81_RES_MAC_VALUE);
		// No KSN is read from the verification response, so this field is set to an empty string
		// rather than left null.
		result.ksnValue = "";
		
		// Check status
		if (result.status != Mac.Status.Success)
			throw new Exception(result.status);
		else
			return(result);
	}	
}
