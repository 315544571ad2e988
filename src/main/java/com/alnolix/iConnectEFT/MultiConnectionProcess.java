/*
 * Sends M98 multi-connection messages over an RBASDK handle and routes the SDK's callbacks to an
 * IDelegate. The three public send methods are synchronized and set the P98 input type first
 * (Response also sets the response code). Each then calls SendMessage, which adds the data and
 * submits. doCallback reads the P98 output type and passes either an error code or a Result to the
 * delegate currently stored.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class MultiConnectionProcess extends MultiConnection {
	
// Members:
	public interface IDelegate {
        /**
         * onResult receives every output type other than Error, including Unknown; onError
         * receives only the Error type.
         */
        void onResult(MultiConnection.Result result);
        void onError(ErrorCode errorCode);
    }
	private RBASDK m_rbasdk = null;
	private IDelegate m_delegate = null;
	private final String m_moduleName;
	
// Methods:
	protected void doCallback(MESSAGE_ID i_msgId) {
        // Read once so the null check and the calls below use the same delegate.
        IDelegate delegate = m_delegate;
        if (delegate != null) {
        	MultiConnection.Type type = MultiConnection.Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P98_OUT_TYPE));
        	// On Error only the error parameter is read. Otherwise the response code and data are
        	// read into a Result whose type is the parsed output type.
        	if (type == MultiConnection.Type.Error) {
        		delegate.onError(
        				MultiConnection.ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P98_OUT_ERROR)));
        	}
        	else {
        		MultiConnection.Result result = new MultiConnection.Result(type);
	        	result.responceCode = MultiConnection.ResponceCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P98_OUT_RESP_CODE));
	        	result.data = m_rbasdk.GetParam(PARAMETER_ID.P98_OUT_DATA);
	        	delegate.onResult(result);
        	}
        }
        else {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
                "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
	}
	
	protected MultiConnectionProcess(RBASDK i_rbasdk) {
		m_moduleName = getClass().getName();
		m_rbasdk = i_rbasdk;
	}
	
	public synchronized void Subscribe(IDelegate delegate) {
		m_delegate = delegate;
	}
	
	public synchronized void RequestTheControl(String data, IDelegate delegate) throws RbaSdkException {
		// Replaces any subscribed delegate before the message goes out, so later callbacks reach
		// this one. Response and ReleaseTheControl keep whatever delegate is already stored.
		m_delegate = delegate;
		m_rbasdk.SetParam(PARAMETER_ID.P98_INP_TYPE, Type.RequestTheControl.toRbaString());
		SendMessage(data);
	}
	
	public synchronized void Response(ResponceCode responceCode, String data) throws RbaSdkException {
		m_rbasdk.SetParam(PARAMETER_ID.P98_INP_TYPE, Type.Result.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P98_INP_RESP_CODE, responceCode.toRbaString());
		SendMessage(data);
	}
	
	public synchronized void ReleaseTheControl(String data) throws RbaSdkException {
		m_rbasdk.SetParam(PARAMETER_ID.P98_INP_TYPE, Type.ReleaseTheControl.toRbaString());
		SendMessage(data);
	}

	private void SendMessage(String data) throws RbaSdkException {
		m_rbasdk.SetParam(PARAMETER_ID.P98_INP_DATA, data);
		// Throws RbaSdkException for any result other than RESULT_SUCCESS; nothing from the reply
		// is read here.
		ERROR_ID rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M98_MULTI_CONNECTION);
	    if (rc != ERROR_ID.RESULT_SUCCESS) {
	        throw new RbaSdkException(rc);
	    }
	}
}
