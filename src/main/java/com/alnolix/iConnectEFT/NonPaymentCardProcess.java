/*
 * Turns the SDK's non-payment card callback into a NonPaymentCard.Result holding the track 1 and
 * track 2 text, which it passes to the delegate set through Subscribe.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class NonPaymentCardProcess extends NonPaymentCard {
    
// Members:
    private NonPaymentCard.Delegate m_delegate = null;
    private RBASDK m_rbasdk = null;
    
// Methods:
    protected NonPaymentCardProcess(RBASDK i_rbasdk) {
        m_rbasdk = i_rbasdk;
    }

    public synchronized void Subscribe(NonPaymentCard.Delegate delegate) {
        m_delegate = delegate;
    }
    
    protected void doCallback(MESSAGE_ID i_msgId) {
        // Read once so the null check and the call use the same delegate. With no delegate stored,
        // the callback is only logged as a warning under the runtime class name.
        NonPaymentCard.Delegate delegate = m_delegate;
        if (delegate != null) {
            NonPaymentCard.Result result = new NonPaymentCard.Result();
            result.track1 = m_rbasdk.GetParam(PARAMETER_ID.P18_RES_TRACK1);
            result.track2 = m_rbasdk.GetParam(PARAMETER_ID.P18_RES_TRACK2);
            delegate.Delegate(result);
        }
        else {
            RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, 
                "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }
}
