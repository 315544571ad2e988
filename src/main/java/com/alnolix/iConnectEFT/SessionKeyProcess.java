package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Processor to support session key passing feature.
 * 
 * @see SessionKey
 */
public class SessionKeyProcess extends SessionKey
{
    /**
     * RBASDK instance to process request.
     */
    private RBASDK m_rbasdk;

    /**
     * Constructor.
     *
     * @param rbasdk
     */
    protected SessionKeyProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    /**
     * This message is used to pass a session key from the EFT client to the device.
     * 
     * @param sessionKey
     * @throws Exception
     */
    public synchronized void Set(String sessionKey) throws RbaSdkException, Exception
    {
        m_rbasdk.AddParam(PARAMETER_ID.P03_REQ_SESSION_KEY, sessionKey);

        // There are two failure levels: a non-success SDK result throws RbaSdkException before the
        // device status is read.
        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M03_SET_SESSION_KEY);
        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);

        Status result = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P03_RES_SESSION_KEY_STATUS));
        // Fail and Unknown both throw the nested Exception. Inside this class that name means the
        // nested class, not java.lang.Exception.
        if (result != Status.Successful)
            throw new Exception(result);
    }

    /**
     * Exception thrown when there is a failure to set session key.
     *
     * @see SessionKey
     */
    public class Exception extends java.lang.Exception
    {
        /**
         * Published status.
         */
        private SessionKey.Status m_status;
        /**
         * Client description of status.
         */
        private String m_description;

        /**
         * Default status.
         */
        protected Exception()
        {
            m_status = SessionKey.Status.Successful;
            m_description = "";
        }

        /**
         * Client status constructor
         *
         * @param status
         */
        protected Exception(SessionKey.Status status)
        {
            m_status = SessionKey.Status.Successful;
            m_description = "";
            m_status = status;
        }

        /**
         * Client status constructor
         *
         * @param status
         */
        protected Exception(SessionKey.Status status, String description)
        {
            m_status = SessionKey.Status.Successful;
            m_status = status;
            m_description = description;
        }

        /**
         * Provide access to status
         *
         * @return
         *             The status set by client
         */
        public SessionKey.Status GetStatus()
        {
            return m_status;
        }

        /**
         * Display description for status
         */
        @Override
        public String toString()
        {
            // For a status of Fail and no description this gives
            // "com.alnolix.iConnectEFT.SessionKeyProcess$Exception: Status:Fail " with a trailing
            // space.
            return getClass().getName() + ": Status:" + m_status.toString() + " " + m_description;
        }
    }
}
