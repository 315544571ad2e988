package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class ApplicationVersionProcess extends ApplicationVersion {
    private RBASDK m_rbasdk;

    protected ApplicationVersionProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * @brief   Returns the name and version of the application<br>
     *
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @return application name and version.
     */
    public synchronized Result Get() throws RbaSdkException {
        // Nothing is read from the SDK unless M22 succeeds. On failure the exception carries the
        // SDK error and no Result is built.
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M22_APPLICATION_ID);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
        Result result = new Result();
        result.applicationName = m_rbasdk.GetParam(PARAMETER_ID.P22_RES_APPLICATION_NAME);
        result.version = m_rbasdk.GetParam(PARAMETER_ID.P22_RES_APPLICATION_VERSION);
        return result;
    }
}
