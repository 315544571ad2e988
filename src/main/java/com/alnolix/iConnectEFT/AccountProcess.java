package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sends M12 account checks and reports the device's answer through one stored delegate. Each check
 * replaces the delegate of the previous one.
 */
public class AccountProcess extends Account {
    private Delegate m_delegate = null;
    private RBASDK m_rbasdk = null;
    /**
     * Expiry dates go out as a two-digit year then a two-digit month, four characters, in the
     * JVM's default time zone. SimpleDateFormat keeps state, so it is used only from the
     * synchronized Set methods.
     */
    private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyMM");
    private final String m_moduleName = getClass().getName();

    protected AccountProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * Sends an account number to the RBA for checking.<br>
     * @param accountNumber A PAN string.
     * @param expiryDate A date object, sent as yyMM.
     * @param discretionaryData A string.
     * @param cvvNumber The CVV number.
     * @param delegate The delegate which will be invoked when the check has been performed by
     * the RBA
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @see Account#Status for response values.
     */
    public synchronized void Set(String accountNumber, Date expiryDate, String discretionaryData, Integer cvvNumber, Delegate delegate) throws RbaSdkException {
        // All parameters are set before process() sends the message. Because the method is
        // synchronized, another thread cannot mix its parameters into this message on this object.
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_ACCOUNT_NUMBER, accountNumber);
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_EXPDATE, m_dateFormat.format(expiryDate));
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_DISCRETIONARY_DATA, discretionaryData);
        // The CVV separator is the FS control character U+001C. It is sent whenever an expiry date
        // is sent, even by overloads that send no CVV.
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_SEPARATOR, "\u001C");
        // cvvNumber is unboxed, so a null throws NullPointerException before the message goes out.
        // Integer.toString keeps no leading zeros, so 12 is sent as "12".
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_NUMBER, Integer.toString(cvvNumber));
        process(delegate);
    }

    /**
     * Sends an account number to the RBA for checking.<br>
     * @param accountNumber A PAN string.
     * @param expiryDate A date object, sent as yyMM.
     * @param discretionaryData A string.
     * @param delegate The delegate which will be invoked when the check has been performed by
     * the RBA
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @see Account#Status for response values.
     */
    public synchronized void Set(String accountNumber, Date expiryDate, String discretionaryData, Delegate delegate) throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_ACCOUNT_NUMBER, accountNumber);
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_EXPDATE, m_dateFormat.format(expiryDate));
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_DISCRETIONARY_DATA, discretionaryData);
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_SEPARATOR, "\u001C");
        process(delegate);
    }

    /**
     * Sends an account number to the RBA for checking.<br>
     * @param accountNumber A PAN string.
     * @param expiryDate A date object, sent as yyMM.
     * @param cvvNumber The CVV number.
     * @param delegate The delegate which will be invoked when the check has been performed by
     * the RBA
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @see Account#Status for response values.
     */
    public synchronized void Set(String accountNumber, Date expiryDate, Integer cvvNumber, Delegate delegate) throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_ACCOUNT_NUMBER, accountNumber);
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_EXPDATE, m_dateFormat.format(expiryDate));
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_SEPARATOR, "\u001C");
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_NUMBER, Integer.toString(cvvNumber));
        process(delegate);
    }

    /**
     * Sends an account number to the RBA for checking.<br>
     * @param accountNumber A PAN string.
     * @param expiryDate A date object, sent as yyMM.
     * @param delegate The delegate which will be invoked when the check has been performed by
     * the RBA
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @see Account#Status for response values.
     */
    public synchronized void Set(String accountNumber, Date expiryDate, Delegate delegate) throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_ACCOUNT_NUMBER, accountNumber);
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_EXPDATE, m_dateFormat.format(expiryDate));
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_CVV_SEPARATOR, "\u001C");
        process(delegate);
    }

    /**
     * Sends an account number to the RBA for checking.<br>
     * @param accountNumber A PAN string.
     * @param delegate The delegate which will be invoked when the check has been performed by
     * the RBA
     * @throws RbaSdkException Thrown if the RBA SDK fails to process the message
     * @see Account#Status for response values.
     */
    public synchronized void Set(String accountNumber, Delegate delegate) throws RbaSdkException {
        // Only the account number is sent. This overload sets no expiry, separator or CVV
        // parameter.
        m_rbasdk.SetParam(PARAMETER_ID.P12_REQ_ACCOUNT_NUMBER, accountNumber);
        process(delegate);
    }



    void process(Delegate delegate) throws RbaSdkException {
        // Stored before sending so doCallback can find it as soon as the device answers. It stays
        // set even if this throws, so a later callback still reaches it.
        m_delegate = delegate;
        ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M12_ACCOUNT);
        if (error != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(error);
        }
    }

    protected void doCallback(MESSAGE_ID messageId) {
        // Read once into a local so the null check and the call use the same delegate, even if
        // process() replaces it in between.
        Delegate delegate = m_delegate;
        if (delegate != null) {
            Result result = new Result(Account.Status.fromString(
                    m_rbasdk.GetParam(PARAMETER_ID.P12_RES_STATUS)));
            delegate.Delegate(result);
        } else {
            // Without a delegate the status is never read, and the callback is only logged as a
            // warning.
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }
}
