package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Processor to support Reset feature.
 * 
 * @see Reset
 */
public class ResetProcess extends Reset
{
    /**
     * RBASDK instance to process request.
     */
    private RBASDK m_rbasdk = null;
    /**
     * Delegate to publish notification.
     */
    private Reset.Delegate m_delegate = null;
    /**
     * Module name to be used in Log messages.
     */
    private final String m_moduleName = getClass().getName();

    /**
     * Constructor.
     *
     * @param rbasdk
     */
    protected ResetProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    /**
     * This method is used to subscribe to notifications for the Reset feature.
     *
     * @param delegate
     */
    public void Subscribe(Reset.Delegate delegate)
    {
        m_delegate = delegate;
    }

    /**
     * This message resets data used during the current transaction and does not cause a reboot. The
     * device will be returned to a ready state for the next transaction.
     *
     * @throws RbaSdkException
     */
    public synchronized void Hard() throws RbaSdkException
    {
        // Sends the hard reset without touching the stored delegate or the clear-line-display
        // parameter.
        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M10_HARD_RESET);
        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);
    }

    /**
     * This message resets data used during the current transaction and does not cause a reboot. The
     * device will be returned to a ready state for the next transaction.
     *
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Hard(Reset.Delegate delegate) throws RbaSdkException
    {
        // A null lineDisplay means P10_REQ_CLEAR_LINE_DISPLAY is not set by this call.
        Hard(null, delegate);
    }

    /**
     * This message resets data used during the current transaction and does not cause a reboot. The
     * device will be returned to a ready state for the next transaction.
     * 
     * @param lineDisplay
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Hard(Reset.LineDisplay lineDisplay, Reset.Delegate delegate) throws RbaSdkException
    {
        // Replaces any delegate given to Subscribe, even with null. It is stored before the
        // message goes out, so a notification raised while ProcessMessage runs already finds it.
        m_delegate = delegate;
        if (lineDisplay != null)
            m_rbasdk.SetParam(PARAMETER_ID.P10_REQ_CLEAR_LINE_DISPLAY, lineDisplay.toRbaString());

        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M10_HARD_RESET);
        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);
    }

    /**
     * This message is used to reset data used during the current transaction and does not cause a reboot.
     * The device will be returned to a ready state for the next transaction.
     * 
     * @param type
     * @throws RbaSdkException
     */
    public synchronized void Soft(Reset.Type type) throws RbaSdkException
    {
        // A null type throws NullPointerException here; Type.Unknown sends an empty string.
        m_rbasdk.SetParam(PARAMETER_ID.P15_REQ_RESET_TYPE, type.toRbaString());

        final ERROR_ID status = m_rbasdk.ProcessMessage(MESSAGE_ID.M15_SOFT_RESET);
        if (status != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(status);
    }

    /**
     * Processing the get reset notification
     *
     * @param responseName
     *            The iConnectEFT message ID contained in the response.
     */
    protected void doCallback(MESSAGE_ID responseName)
    {
        // Read the field once so the null check and the call use the same delegate, even if
        // Subscribe or Hard replaces it meanwhile.
        final Reset.Delegate delegate = m_delegate;
        if (delegate != null)
        {
            // The destination is read whatever responseName is; values other than "0" or "1"
            // arrive as Destination.Unknown.
            final Reset.Result result = new Reset.Result(
                    Reset.Destination.fromString(m_rbasdk.GetParam(PARAMETER_ID.P10_RES_DESTINATION)));
            delegate.Delegate(result);
        } else
        {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
                    "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }
}
