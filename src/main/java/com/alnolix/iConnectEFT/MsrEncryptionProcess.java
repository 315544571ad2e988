/*
 * Drives the M90 MSR encryption message through an RBASDK handle. Each public request method
 * writes its P90 request parameters, then hands off to Process or ProcessNoResult. Those two set
 * the function code, submit the message, and check that the response echoes the same function with
 * a Successful status before returning. Process also copies the response parameters into a
 * MsrEncryption.Result, as doCallback does for a subscribed delegate when the SDK calls back. The
 * request methods are synchronized on the instance, so the parameter writes and submit of one
 * request do not interleave with another's. SDK error codes surface as RbaSdkException, and a
 * wrong function or status surfaces as the nested Exception.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class MsrEncryptionProcess extends MsrEncryption {
	
// Members:
	private RBASDK m_rbasdk = null;
	/**
	 * Set by Subscribe; while it is null, doCallback only logs a warning instead of building a
	 * result.
	 */
	private MsrEncryption.Delegate m_delegate = null;
	/**
	 * Holds the runtime class name, used as the module name in the warning log.
	 */
	private final String m_moduleName;

// Methods:
	protected void doCallback(MESSAGE_ID i_msgId) {
	    // Reads the field once so the null check and the call below use the same delegate even if
	    // Subscribe replaces it in between.
	    MsrEncryption.Delegate delegate = m_delegate;
	    if (delegate != null) {
	    	MsrEncryption.Result result = new MsrEncryption.Result(
	    			MsrEncryption.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_STATUS)));
	    	result.function = MsrEncryption.Function.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_FUNCTION));
	    	result.encryptionFunction = 
	    		MsrEncryption.EncryptionFunction.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_FUNCTION));
	    	result.encryptionTransmissionBlock = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_ETB);
	    	// The DH p and g response values are read only for a key exchange; for any other
	    	// encryption function they stay unset in the result.
	    	if (result.encryptionFunction == MsrEncryption.EncryptionFunction.DHKeyExchange) {
	    		result.pValue = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_P);
	    		result.gValue = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_G);
	    	}
	        delegate.Delegate(result);
	    }
	    else {
	        RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
	                "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
	    }
	}
	
	protected MsrEncryptionProcess(RBASDK i_rbasdk) {
		m_moduleName = getClass().getName();
		m_rbasdk = i_rbasdk;
	}
	
	public void Subscribe(MsrEncryption.Delegate delegate) {
		m_delegate = delegate;
	}
	

	/**
	 * Within this class the simple name Exception resolves to the nested Exception class, not
	 * java.lang.Exception, so every throws clause here declares that nested type.
	 */
	public synchronized MsrEncryption.Result GenerateVoltageKey() throws RbaSdkException, Exception {
		return Process(MsrEncryption.Function.GenerateVoltageKey);
	}
	
	public synchronized MsrEncryption.Result GetEncryptionTransmissionBlock() throws RbaSdkException, Exception {
		return Process(MsrEncryption.Function.GetEncryptionTransmissionBlock);
	}
	
	public synchronized void NewRsaPublicKey(String keyName, String keyFileData, 
			String signatureData) throws RbaSdkException, Exception {
		// All request parameters are written before ProcessNoResult, which only adds the function
		// code and submits.
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_NAME, keyName);
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_FILE_DATA, keyFileData);
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_SIGNATURE_DATA, signatureData);
		ProcessNoResult(MsrEncryption.Function.NewRsaPublicKey);
	}
	
	public synchronized void DeleteRsaPublicKey(String keyName) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_NAME, keyName);
		ProcessNoResult(MsrEncryption.Function.DeleteRsaPublicKey);
	}
	
	public synchronized void SelectRsaPublicKey(String keyName) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_NAME, keyName);
		ProcessNoResult(MsrEncryption.Function.SelectRsaPublicKey);
	}

	public synchronized MsrEncryption.Result KeyExchangeForEncryptedChannel() throws RbaSdkException, Exception {
		// Clears both DH request parameters, so this variant submits without the g and p values
		// that the two-argument overload writes.
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_FUNCTION, MsrEncryption.EncryptionFunction.DHKeyExchange.toRbaString());
		m_rbasdk.ResetParam(PARAMETER_ID.P90_REQ_DH_G);
		m_rbasdk.ResetParam(PARAMETER_ID.P90_REQ_DH_P);
		return Process(MsrEncryption.Function.EncryptionChannel);
	}
	
	public synchronized MsrEncryption.Result KeyExchangeForEncryptedChannel(String gValue, String pValue) 
		throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_FUNCTION, MsrEncryption.EncryptionFunction.DHKeyExchange.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_G, gValue);
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_P, pValue);
		return Process(MsrEncryption.Function.EncryptionChannel);
	}
	
	public synchronized void StartEncryptedChannel() throws RbaSdkException, Exception {
		// Start and stop reuse the EncryptionChannel function and differ only in the DH function
		// parameter. For example, StopEncryptedChannel sends StopEncryption with function
		// EncryptionChannel, and it returns only if the response echoes EncryptionChannel with a
		// Successful status.
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_FUNCTION, MsrEncryption.EncryptionFunction.StartEncryption.toRbaString());
		ProcessNoResult(MsrEncryption.Function.EncryptionChannel);
	}
	
	public synchronized void StopEncryptedChannel() throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_DH_FUNCTION, MsrEncryption.EncryptionFunction.StopEncryption.toRbaString());
		ProcessNoResult(MsrEncryption.Function.EncryptionChannel);
	}
	
	public synchronized void IntermediateKey(String keyFileData) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_FILE_DATA, keyFileData);
		ProcessNoResult(MsrEncryption.Function.IntermediateKey);
	}
	
	public synchronized void P2PEIssuingCertificate(String keyFileData) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_FILE_DATA, keyFileData);
		ProcessNoResult(MsrEncryption.Function.P2PEIssuingCertificate);
	}
	
	public synchronized void ValidationPublicKeyCertificate(String keyFileData) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_FILE_DATA, keyFileData);
		ProcessNoResult(MsrEncryption.Function.ValidationPublicKeyCertificate);
	}
	
	public synchronized void EncryptionKey(String keyName, String keyFileData) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_NAME, keyName);
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_KEY_FILE_DATA, keyFileData);
		ProcessNoResult(MsrEncryption.Function.EncryptionKey);
	}
	
	/**
	 * Runs the same submit-and-check sequence as Process, but changes no timeout and builds no
	 * result. It returns normally only on RESULT_SUCCESS with a matching response function and a
	 * Successful status.
	 */
	private void ProcessNoResult(MsrEncryption.Function function) throws RbaSdkException, Exception {
		// Set and submit the function
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_FUNCTION, function.toRbaString());
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M90_MSR_ENCRYPTION);
		if (error != ERROR_ID.RESULT_SUCCESS) {
			throw new RbaSdkException(error);
		}
		
		// check result
		MsrEncryption.Function resultFunction = 
			MsrEncryption.Function.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_FUNCTION));
		MsrEncryption.Status status = 
			MsrEncryption.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_STATUS));
		// Function is checked before status, so a response naming another function throws with
		// InvalidRequest even when its status is Successful.
		if (resultFunction != function) {
			throw new Exception(MsrEncryption.Status.InvalidRequest, "Received wrong function code");
		}
		if (status != MsrEncryption.Status.Successful) {
			throw new Exception(status, "Received wrong status");
		}
	}
	
	private MsrEncryption.Result Process(MsrEncryption.Function function) throws RbaSdkException, Exception {
		// Set and submit the function
		m_rbasdk.SetParam(PARAMETER_ID.P90_REQ_FUNCTION, function.toRbaString());
		
		// Voltage key generation gets a longer response timeout, restored afterwards
		int previousResponseTimeout = m_rbasdk.GetResponseTimeout();
		// Only GenerateVoltageKey raises the timeout to 20000; every other function keeps the
		// current value. The saved value is restored right after ProcessMessage and before the
		// error check, so an SDK error code still leaves the previous timeout in place.
		if(function == MsrEncryption.Function.GenerateVoltageKey) m_rbasdk.SetResponseTimeout(20000);
		
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M90_MSR_ENCRYPTION);
		m_rbasdk.SetResponseTimeout(previousResponseTimeout);
		
		if (error != ERROR_ID.RESULT_SUCCESS) {
			throw new RbaSdkException(error);
		}
		
		// check result
		MsrEncryption.Function resultFunction = 
			MsrEncryption.Function.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_FUNCTION));
		MsrEncryption.Status status = 
			MsrEncryption.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_STATUS));
		if (resultFunction != function) {
			throw new Exception(MsrEncryption.Status.InvalidRequest, "Received wrong function code");
		}
		if (status != MsrEncryption.Status.Successful) {
			throw new Exception(status, "Received wrong status");
		}

		// The result is built only after both checks pass, so callers of Process always receive a
		// Successful status. Its function field reuses the response value already parsed for the
		// check.
		MsrEncryption.Result result = new MsrEncryption.Result(status);
		result.encryptionTransmissionBlock = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_ETB);
		result.encryptionFunction = 
			MsrEncryption.EncryptionFunction.fromString(m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_FUNCTION));
		result.function = resultFunction;
		if (result.encryptionFunction == MsrEncryption.EncryptionFunction.DHKeyExchange) {
			result.pValue = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_P);
			result.gValue = m_rbasdk.GetParam(PARAMETER_ID.P90_RES_DH_G);
		}
		return result;
	}
	
	/** This class defines the exception thrown if the response function code or status is not as expected.
	 * The 'status' field specifies the nature of the error and the 'description' a string with more
	 * informations on the error if appropriate.
	 * 
	 * */
	public class Exception extends java.lang.Exception {
		
		/**
		 * These defaults give Successful and an empty description when the no-argument constructor
		 * is used.
		 */
		private MsrEncryption.Status m_status = MsrEncryption.Status.Successful;
		private String m_description = "";
		
		public Exception() { super(); }
		public Exception(MsrEncryption.Status status) {
			this.m_status = status;
		}
		public Exception(MsrEncryption.Status status, String description) {
			this.m_status = status;
			this.m_description = description;
		}
		
		public MsrEncryption.Status GetStatus() {
			return m_status;
		}
		
		/**
		 * Produces the package-qualified class name, which for this nested class ends in
		 * MsrEncryptionProcess$Exception, then ': Status:', the status text, a space and the
		 * description.
		 */
		public String toString() {
			return this.getClass().getName() + ": Status:" + m_status.toString() + " " + m_description;
		}
	}
}
