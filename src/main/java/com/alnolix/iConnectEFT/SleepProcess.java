/*
 * Sends the sleep message through the SDK instance it was constructed with. Any non-success result
 * is turned into an RbaSdkException that carries the error code.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.RBASDK;

public class SleepProcess extends Reboot {

    private RBASDK m_rbasdk;

    protected SleepProcess(RBASDK rbasdk){
        m_rbasdk = rbasdk;
    }

    /**
     * Synchronized, so two sleep requests on the same object never overlap.
     */
    public synchronized void Process() throws RbaSdkException {
        ERROR_ID sdkError = m_rbasdk.ProcessMessage(MESSAGE_ID.M96_SLEEP);
        if (sdkError != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(sdkError);
        }
    }
}
