/*
 * Sounds a beep on the device through RBASDK. Tone and duration are written as message 51
 * parameters and the message is processed. A transport error throws RbaSdkException, and a reply
 * status other than Success throws the nested Exception.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class BeepProcess extends Beep {
    private RBASDK m_rbasdk=null;

    protected BeepProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    public synchronized void Set(Tone tone, Duration duration) throws RbaSdkException, Exception
    {
        m_rbasdk.SetParam(PARAMETER_ID.P51_REQ_TONE, tone.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P51_REQ_TIME, duration.toRbaString());
        // The tone and time parameters must be set before ProcessMessage sends them.
        ERROR_ID error_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M51_BEEP);
        if (error_id!=ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(error_id);
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P51_RES_STATUS));
        if (status!=Status.Success) throw new Exception(status, "Beep Unsuccessfull");
    }

    /**
     * Shadows java.lang.Exception inside BeepProcess, so Set's throws clause names this class. The
     * status stays null with the no-argument constructor.
     */
    public class Exception extends java.lang.Exception {
        private Status m_status;
        private String m_description="";

        public Exception() {
            super();
        }

        public Exception(Status status) {
            super();
            m_status = status;
        }

        public Exception(Status status, String description) {
            super();
            m_status = status;
            m_description=description;
        }

        public Status GetStatus()
        {
            return m_status;
        }

        @Override
        public String toString() {
            return getClass().getName()+": Status:"+m_status.toString() + " " + m_description;
        }
    }

}
