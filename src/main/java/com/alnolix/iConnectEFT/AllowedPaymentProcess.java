package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class AllowedPaymentProcess extends AllowedPayment  {
    private RBASDK m_rbasdk;

    protected AllowedPaymentProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * @brief   This method is used to allow or disallow payment methods.<br>
     *
     * Each entry is sent as <b>1</b> (enabled) or <b>0</b> (disabled), in array order.
     *
     * @param data A boolean array of payment method states.
     *
     * @throws RbaSdkException
     */
    public synchronized void Set(boolean[] data) throws RbaSdkException {
        // One character per array entry, in order: {true, false, true} is sent as "101". An empty
        // array sends an empty string, and a null array throws NullPointerException.
        String payments = "";

        for (boolean payment : data) {
            payments += payment ? "1" : "0";
        }

        m_rbasdk.SetParam(PARAMETER_ID.P09_REQ_ENABLE_PAYMENT_ARRAY, payments);
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M09_SET_ALLOWED_PAYMENT);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }
}
