package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

import java.util.ArrayList;

/**
 * Inside this class, Exception means the nested AmountProcess.Exception, not java.lang.Exception.
 * The String overloads throw it when the device reports a status other than Successful.
 */
public class AmountProcess extends Amount {
    private RBASDK m_rbasdk;

    protected AmountProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * This method will send an amount to the iC<b>E</b>FT component.
     *
     * @param amount The amount, in cents i.e. $1.00 as 100.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */

    public synchronized void Set(Integer amount) throws RbaSdkException {
        // "%03d" pads to at least three digits: 5 becomes "005", 100 stays "100", 12345 stays
        // "12345" and -5 becomes "-05".
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, String.format("%03d", amount));

        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * This method will send an amount and a cashback amount to the iC<b>E</b>FT component.
     *
     * @param amount The amount, in cents i.e. $1.00 as 100.
     * @param cashBack The cashBack, in cents i.e. $1.00 as 100.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Set(Integer amount, Integer cashBack) throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, String.format("%03d", amount));
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_CASHBACK, String.format("%03d", cashBack));
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * This method will send a list of amounts to the iC<b>E</b>FT component.
     *
     * @param amount The amounts, in cents i.e. $1.00 as 100.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Set(ArrayList<Integer> amount) throws RbaSdkException {
        // AddParam is called once per element, in list order, and each value is padded like a
        // single amount. An empty list still sends M13 with no amount added here.
        for (Integer amountValue : amount) {
            m_rbasdk.AddParam(PARAMETER_ID.P13_REQ_AMOUNT, String.format("%03d", amountValue));
        }

        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * This method will send a list of amounts and a cashback amount to the iC<b>E</b>FT component.
     *
     * @param amount The amounts, in cents i.e. $1.00 as 100.
     * @param cashBack The cashBack, in cents i.e. $1.00 as 100.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Set(ArrayList<Integer> amount, Integer cashBack) throws RbaSdkException {
        for (Integer amountValue : amount) {
            m_rbasdk.AddParam(PARAMETER_ID.P13_REQ_AMOUNT, String.format("%03d", amountValue));
        }
        // The cashback is set after the amounts and padded the same way, so 50 becomes "050".
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_CASHBACK, String.format("%03d", cashBack));
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * This method will send an amount to the iC<b>E</b>FT component and check the response status.
     *
     * @param amount The amount string.
     *
     * @throws Exception Thrown if the amount check fails
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message
     */
    public synchronized void Set(String amount) throws Exception, RbaSdkException {
        // The String overloads pass the amount through unformatted. Unlike the Integer overloads,
        // they ask for a reply status.
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, amount);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "Y");
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        // Reset to "N" before the error check, so the attribute is back at "N" for the next call
        // even when the send fails.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "N");
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
        // Read only after a successful send. Any status other than Successful, including Unknown,
        // is thrown as an Exception that carries that status.
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P13_RES_STATUS));
        if (status != Status.Successful) {
            throw new Exception(status);
        }
    }

    /**
     * This method will send an amount and a cashback amount to the iC<b>E</b>FT component and
     * check the response status.
     *
     * @param amount The amount string.
     * @param cashBack The cashBack string.
     *
     * @throws Exception Thrown if the amount check fails
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message
     */
    public synchronized void Set(String amount, String cashBack) throws Exception, RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, amount);
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_CASHBACK, cashBack);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "Y");
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "N");
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P13_RES_STATUS));
        if (status != Status.Successful) {
            throw new Exception(status);
        }
    }

    /**
     * This method will send a list of amounts and a cashback amount to the iC<b>E</b>FT component
     * and check the response status.
     *
     * @param amount The amount strings.
     * @param cashBack The cashBack string.
     *
     * @throws Exception Thrown if the amount check fails
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message
     */
    public synchronized void Set(ArrayList<String> amount, String cashBack) throws Exception, RbaSdkException {
        for (String amountValue : amount) {
            m_rbasdk.AddParam(PARAMETER_ID.P13_REQ_AMOUNT, amountValue);
        }
        m_rbasdk.SetParam(PARAMETER_ID.P13_REQ_CASHBACK, cashBack);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "Y");
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.AMOUNT_MESSAGE_HAS_RESPONSE, "N");
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P13_RES_STATUS));
        if (status != Status.Successful) {
            throw new Exception(status);
        }
    }

    /**
     * This is a non-static inner class, so it can only be created with an enclosing AmountProcess
     * instance, as the Set methods do.
     */
    public class Exception extends java.lang.Exception {
        /**
         * The constructor always replaces this default.
         */
        private Status m_status = Status.Successful;

        public Exception(Status status) {
            m_status = status;
        }

        public Status GetStatus() { return m_status; }

        @Override
        public String toString() {
            // Prints the qualified class name and the status, for example
            // "...AmountProcess$Exception: Status:AmountTooLarge".
            return this.getClass().getName() + ": Status:" +  m_status.toString();
        }
    }
}
