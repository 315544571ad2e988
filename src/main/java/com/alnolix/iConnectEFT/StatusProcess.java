package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Class for getting status to the PaymentDevice object Get method.
 * Implements the Status SCI Command Set.
 */
public class StatusProcess extends Status {
    private final String m_moduleName = this.getClass().getName();
    private Delegate m_delegate = null;
    private RBASDK m_rbasdk = null;

    /**
     * Receives unsolicited Resource Information messages routed through doCallback. Only the raw
     * P11_RES_RI_RESOURCE_INFORMATION text is passed on.
     */
    public interface Delegate {
        void ResourceInformation(String rawValue);
    }

    /**
     * Creates a Status Process object.
     *
     * @param rbasdk The RBASDK object to use for the communication.
     */
    protected StatusProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * The public Get method.
     * This sends an SCI Get Status request message to the Payment Controller and interprets the results that are returned.
     *
     * @return the status value
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     */
    public Result Get() throws RbaSdkException {
        // Same as Get(false), so the current form name is not requested.
        return Get(false);
    }

    /**
     * Subscribes to Resource Information messages
     *
     * @param delegate callback to receive resource information messages
     * @throws RbaSdkException declared for callers; not thrown by this method
     */
    public void Subscribe(Delegate delegate) throws RbaSdkException {
        // Replaces any previous delegate. Passing null stops delivery, and doCallback then logs a
        // warning instead.
        m_delegate = delegate;
    }


    /**
     * The public Get method. This sends an SCI Get Status request message to the Payment Controller and interprets the results that are returned.
     *
     * @param currentFormFlag Flag to indicate whether the 'name of the current form' needs to be returned.
     * @return the status value
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     */
    public synchronized Result Get(boolean currentFormFlag) throws RbaSdkException {
        ERROR_ID err;

        // When the flag is false, this method sets no form-name request parameter.
        if (currentFormFlag)
            m_rbasdk.SetParam(PARAMETER_ID.P11_REQ_GET_CURRENT_FORM_NAME, "01");

        err = m_rbasdk.ProcessMessage(MESSAGE_ID.M11_STATUS);

        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }

        Result result = new Result(StatusIndicator.fromString(m_rbasdk.GetParam(PARAMETER_ID.P11_RES_STATUS_INDICATOR)));

        result.currentDisplayText = m_rbasdk.GetParam(PARAMETER_ID.P11_RES_CURRENT_DISPLAY_TEXT);
        result.formName = m_rbasdk.GetParam(PARAMETER_ID.P11_RES_CURRENT_FORM_NAME);
        result.resourceInformation = m_rbasdk.GetParam(PARAMETER_ID.P11_RES_RI_RESOURCE_INFORMATION);

        return result;
    }

    /**
     * Reads the indicator from the parameters of the message just received. Only a
     * ResourceInformation indicator reaches the delegate, and any other indicator is logged as a
     * warning.
     */
    protected void doCallback(MESSAGE_ID mID) {
        if (m_delegate != null) {
            StatusIndicator indicator = StatusIndicator.fromString(m_rbasdk.GetParam(PARAMETER_ID.P11_RES_STATUS_INDICATOR));
            if (indicator == StatusIndicator.ResourceInformation) {
                m_delegate.ResourceInformation(m_rbasdk.GetParam(PARAMETER_ID.P11_RES_RI_RESOURCE_INFORMATION));
            } else {
                RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNEXPECTED DELEGATE <" + m_rbasdk.GetInstanceName() + ">");
            }
        } else {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO SUBSCRIPTION FOR RESOURCE INFORMATION <" + m_rbasdk.GetInstanceName() + ">");
        }
    }

}
