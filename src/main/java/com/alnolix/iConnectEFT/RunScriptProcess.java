package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Processor to support Run Script feature.
 * 
 * @see RunScript
 */
public class RunScriptProcess extends RunScript
{
    /**
     * Delegate available to dispatch notification to.
     */
    private RunScript.Delegate m_delegate = null;
    /**
     * RBASDK instance to process request.
     */
    private RBASDK m_rbasdk;

    /**
     * Constructor.
     *
     * @param rbasdk
     */
    protected RunScriptProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    /**
     * This message allows the client to instruct the device to run a script.
     *
     * @param scriptName
     *            - The name of script.
     * @param delegate
     *            - Delegate to be used on notification
     * @throws RbaSdkException
     */
    public synchronized void Run(String scriptName, RunScript.Delegate delegate) throws RbaSdkException
    {
        // Stored before the message is sent, so the completion callback uses this delegate; a
        // later Run replaces it.
        m_delegate = delegate;
        m_rbasdk.SetParam(PARAMETER_ID.P26_REQ_FILE_NAME, scriptName);

        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M26_RUN_SCRIPT);
        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);
    }

    /**
     * Handle callback made from SDK and map into client delegate.
     *
     * @param responseName
     */
    protected void doCallback(MESSAGE_ID responseName)
    {
        // A local copy keeps the null check and the call on the same delegate if Run replaces it
        // concurrently.
        final RunScript.Delegate delegate = m_delegate;
        if (delegate != null)
        {
            final String sStatus = m_rbasdk.GetParam(PARAMETER_ID.P26_RES_SCRIPT_RESULT);
            final RunScript.Result result = new RunScript.Result(RunScript.Status.fromString(sStatus));
            // key is set separately because the Result constructor takes only the status.
            result.key = m_rbasdk.GetParam(PARAMETER_ID.P26_RES_KEY_PRESSED_TO_QUIT);

            delegate.Delegate(result);
        } else
            RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" +
                    m_rbasdk.GetInstanceName() + ">");
    }
}
