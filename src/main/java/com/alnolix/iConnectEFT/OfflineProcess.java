/*
 * Submits the M00 offline message through an RBASDK handle and hands the response reason code to
 * an Offline.Delegate. Both Process overloads store the delegate before submitting, and the
 * two-argument overload also writes a request reason code. doCallback wraps the P00 response
 * reason code in an Offline.Result.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class OfflineProcess extends Offline {

// Members:
    private RBASDK m_rbasdk = null;
    private Offline.Delegate m_delegate = null;
    private final String m_moduleName;

// Methods:
    protected void doCallback(MESSAGE_ID i_msgId) {
        Offline.Delegate delegate = m_delegate;
        if (delegate != null) {
            Offline.Result result = 
                new Offline.Result(Offline.ReasonCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P00_RES_REASON_CODE)));
            delegate.Delegate(result);
        }
        else {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
                "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }
    
    protected OfflineProcess(RBASDK i_rbasdk) {
        m_moduleName = getClass().getName();
        m_rbasdk = i_rbasdk;
    }

    public synchronized void Subscribe(Offline.Delegate delegate) {
        m_delegate = delegate;
    }

    public synchronized void Process(Offline.Delegate delegate) 
        throws RbaSdkException {
            // The delegate is stored before ProcessMessage so it is already in place for
            // doCallback; this overload sets no reason code parameter.
            m_delegate = delegate;
            ERROR_ID rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M00_OFFLINE);
            // Any SDK result other than RESULT_SUCCESS is raised as RbaSdkException; the delegate
            // stays stored either way.
            if (rc != ERROR_ID.RESULT_SUCCESS) {
                throw new RbaSdkException(rc);
            }
        }
    
    public synchronized void Process(Offline.ReasonCode reasonCode, Offline.Delegate delegate) 
        throws RbaSdkException {
            m_delegate = delegate;
            // Passing Unknown writes an empty string, since toRbaString has no code for it;
            // MissingParameter, for example, writes "4000".
            m_rbasdk.SetParam(PARAMETER_ID.P00_REQ_REASON_CODE, reasonCode.toRbaString());
            ERROR_ID rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M00_OFFLINE);
            if (rc != ERROR_ID.RESULT_SUCCESS) {
                throw new RbaSdkException(rc);
            }
        }
    
}
