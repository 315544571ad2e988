package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.SimpleDateFormat;
import java.util.Date;

/*! 
 * \n <p> Handles M50 authorization requests sent by the device and sends the M50 response back. </p>\n
 * <p>The Delegate callback that receives the request data is registered through the Set() method. </p>
 */
public class AuthorizationProcess extends Authorization {
    /**
     * Stays null until Set is called; requests arriving before then are only logged and get no
     * Delegate call.
     */
    private volatile Authorization.Delegate m_delegate = null;
    private RBASDK m_rbasdk = null;
    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the synchronized Response, which
     * keeps calls serialised. The pattern gives six digits: two each for year, month and day.
     */
    private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyMMdd");

    /**
     * The SDK instance is kept for every later SetParam, ProcessMessage and GetParam call and is
     * not null-checked here.
     */
    protected AuthorizationProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /*! <p> After the completion of an {M50} request, the POS app associated with
    this instance must respond with an {M50} message. </p>
    @param pinPadSerialNumber Same as requested: P_PIN_PAD_SERIAL_NUM
    @param requestId posTransactionNumber Same as requested: P_POS_TRANSACTION_NUM, IIN response indication
     @param responseCode respond with either APPROVED or DECLINED.  Calculated by service provider and EFT
     @param approvalCode this field is used to reply the system authorization code value
     @param promptIndexNum This is the index number of the prompt message.
             */
    public synchronized void Response(final String pinPadSerialNumber, final Integer requestId, final Authorization.ResponseCode responseCode,
                                      final String approvalCode, final String promptIndexNum) throws RbaSdkException {

        // Date is taken from the local clock and default time zone at the moment the response is
        // built.
        final Date today = new Date();
        final String todaysDate = m_dateFormat.format(today);
        // All response parameters are staged on the SDK first; only the single ProcessMessage call
        // below sends them as one M50 message.
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_PIN_PAD_SERIAL_NUM, pinPadSerialNumber);
        // Pads to at least four digits: 7 becomes "0007", while 12345 stays "12345".
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_POS_TXN_NUM, String.format("%04d", requestId));
        // A null responseCode throws NullPointerException before anything is sent.
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_RESPONSE_CODE, responseCode.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_APPROVAL_CODE, approvalCode);
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_TODAYS_DATE_YYMMDD, todaysDate);
        m_rbasdk.SetParam(PARAMETER_ID.P50_RES_PROMPT_INDEX_NUM, promptIndexNum);

        ERROR_ID errorId = m_rbasdk.ProcessMessage(MESSAGE_ID.M50_AUTHORIZATION);
        // Any result other than RESULT_SUCCESS is raised as RbaSdkException carrying the SDK error
        // id.
        if (ERROR_ID.RESULT_SUCCESS != errorId) {
            throw new RbaSdkException(errorId);
        }
    }
    
    /*! <p>Sets the delegate to be called back when authorization is requested
    by the device.</p>
    @param delegate Object that will capture returned data from EFT
    */
    public synchronized void Set(Authorization.Delegate delegate ) {
        // Replaces any earlier delegate; passing null makes later requests fall back to the
        // warning log.
        m_delegate = delegate;
    }
    
    /*! \cond PRIVATE */
    ///////////////////////////////////////////////////////////////////////////
    protected void doCallback(final MESSAGE_ID callback) {
        // Without a delegate the request data is not read at all; only a warning naming the SDK
        // instance is logged.
        final Authorization.Delegate delegate = m_delegate;
        if (delegate != null) {
            Authorization.Result result = new Authorization.Result();
            result.acquiringBankNumber = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_ACQUIRING_BANK);
            result.merchantId = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_MERCHANT_ID);
            result.storeId = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_STORE_ID);
            result.terminalId = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_PAD_ID);
            result.standardIndustryClassification = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_STANDARD_INDUSTRY_CLASSIFICATION);
            result.country = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_COUNTRY_OR_CURRENCY_TYPE);
            result.zipCode = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_ZIP_CODE);
            // An empty string becomes 0; other non-numeric text still throws
            // NumberFormatException.
            String timeZone = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_TIME_ZONE_DIFF_FROM_GMT);
            result.timeZoneDifferentFromGMT = timeZone.equals("") ? 0 : Integer.parseInt(timeZone);
            result.transactionCode = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_TRANSACTION_CODE);
            result.terminalSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_PAD_SERIAL_NUM);
            String posTxNum = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_POS_TRANSACTION_NUM);
            // An empty string becomes 0; other non-numeric text still throws
            // NumberFormatException.
            result.posTransactionNumber = posTxNum.equals("") ? 0 : Integer.parseInt(posTxNum);
            // An unrecognised source letter becomes Source.Unknown instead of failing.
            result.accountDataSource = Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_ACC_DATA_SOURCE));
            result.swipeInfo = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_MAG_SWIPE_INFO);
            // A new PinData per request keeps one request's PIN fields from showing up in the next
            // result.
            result.pinData = new PinData();
            String length = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_LENGTH);
            result.pinData.length = length.equals("") ? 0 : Integer.parseInt(length);
            result.pinData.encryptionBlock = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_ENCRYPTED_BLOCK);
            result.pinData.ksn = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_KSN);
            result.pinData.keySetIdentifier = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_KEY_SET_IDENTIFIER);
            result.pinData.deviceInfo = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_DEVICE_ID);
            String counter = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_PIN_ENCRYPTION_COUNTER);
            result.pinData.encryptionCounter = counter.equals(""  ) ? 0 : Integer.parseInt(counter);
            String transactionAmount = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_TRANSACTION_AMOUNT);
            result.transactionAmount = transactionAmount.equals("") ? 0 : Integer.parseInt(transactionAmount);
            result.voltageETB = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_VOLTAGE_ETB);
            result.tokenValue = m_rbasdk.GetParam(PARAMETER_ID.P50_REQ_TOKEN_VALUE);

            // The delegate runs on the thread that called doCallback, and any exception it throws
            // propagates to that caller.
            delegate.Delegate(result);
        }
        else
            RBA_API.LogOut (this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");

    }
}
