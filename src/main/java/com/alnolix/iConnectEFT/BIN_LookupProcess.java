/*
 * Connects BIN lookup messages on an RBASDK instance to application code. Given a message id,
 * doCallback reads that message's request parameters from the SDK and hands a Request,
 * ManualFlowRequest or E2EE_Request to the registered delegate. The application answers through
 * Response, ManualFlow_Response or E2EE_Response. Each of these writes response parameters into
 * the same SDK instance, then processes the message and throws RbaSdkException on any non-success
 * code. FsaCardBinRange sends a list of ranges and reads a result and answer back, all within one
 * synchronized call.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BIN_LookupProcess extends BIN_Lookup {
    /**
     * Stays null until Set is called; while it is null, doCallback only logs a warning and builds
     * no request.
     */
    private Delegate                m_delegate  = null;
    private RBASDK                  m_rbasdk    = null;
    /**
     * Used to parse the E2EE expiry field as two-digit year followed by two-digit month;
     * SimpleDateFormat is lenient by default, so an out-of-range month rolls over instead of
     * failing.
     */
    private final SimpleDateFormat  m_dateFormat = new SimpleDateFormat("yyMM");
    private final char              FS          = (char)(0x1C);

    /**
     * All parameter reads and writes in this class go through this one SDK instance, so request
     * and response values share its parameter store.
     */
    protected BIN_LookupProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    // Delegate Interface: Begin
    public interface Delegate {
        /**
         * Overloaded by request type; each doCallback call invokes at most one of these, chosen by
         * message id and, for M19, by layout.
         */
        public void Delegate(Request request);
        public void Delegate(ManualFlowRequest request);
        public void Delegate(E2EE_Request request);
    }
    // Delegate Interface: End

    public synchronized void Set(Delegate delegate)
            throws RbaSdkException {
        m_delegate = delegate;
    }

    /**
     * Answers a BIN-layout M19 request. The SetParam calls must precede ProcessMessage so the
     * values are in place when it runs. A null counter fails on unboxing before anything is sent.
     */
    public synchronized void Response(PaymentType paymentType, Integer counter, String accountNumber)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_PAYMENT_TYPE_SELECTED, paymentType.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_COUNTER, Integer.toString(counter));
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_ACCOUNT_NUMBER, accountNumber);

        ERROR_ID result = m_rbasdk.ProcessMessage(MESSAGE_ID.M19_BIN_LOOKUP);

        if ( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new RbaSdkException(result);
        }
    }

    /**
     * Answers an M86 request with only a payment type and counter; unlike Response, no account
     * number is set.
     */
    public synchronized void E2EE_Response(PaymentType paymentType, Integer counter)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P86_RES_PAYMENT_TYPE, paymentType.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P86_RES_RESPONSE_COUNTER, Integer.toString(counter));

        ERROR_ID result = m_rbasdk.ProcessMessage(MESSAGE_ID.M86_E2EE_BIN_LOOKUP);

        if ( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new RbaSdkException(result);
        }
    }
    /**
     * Uses the same M19 message id as Response, but fills the manual-flow P19_RES_M_ parameters:
     * the validation flag, counter, PAN length and PAN digit strings.
     */
    public synchronized void ManualFlow_Response(ValidationRequired ValidationRequired, Integer counter, Integer panLength, String leadingPanDigits, String trailingPanDigits)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_M_VALIDATION_REQUIRED, ValidationRequired.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_M_COUNTER, Integer.toString(counter));
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_M_PAN_LENGTH, Integer.toString(panLength));
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_M_LEADING_PAN_DIGS, leadingPanDigits);
        m_rbasdk.SetParam(PARAMETER_ID.P19_RES_M_TRAILING_PAN_DIGS, trailingPanDigits);

        ERROR_ID result = m_rbasdk.ProcessMessage(MESSAGE_ID.M19_BIN_LOOKUP);

        if ( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new RbaSdkException(result);
        }
    }

    /**
     * Exception here resolves to the inner class below, not java.lang.Exception. SDK failures
     * raise RbaSdkException, while a processed message whose result is not Success raises the
     * inner Exception carrying that result.
     */
    public synchronized FsCardBinRangeResult FsaCardBinRange(ArrayList<String> cardBinRange) throws Exception, RbaSdkException {
        // Clearing first keeps ranges from an earlier call from accumulating; with an empty list
        // the message is still processed with no ranges added.
        m_rbasdk.ResetParam(PARAMETER_ID.P84_REQ_RANGE);
        for ( String bin : cardBinRange) {
            m_rbasdk.AddParam(PARAMETER_ID.P84_REQ_RANGE, bin);
        }
        ERROR_ID messageResult = m_rbasdk.ProcessMessage(MESSAGE_ID.M84_FSA_CARD_BIN_RANGE);

        if (messageResult != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(messageResult);
        }

        FsCardBinRangeResult result = new FsCardBinRangeResult(
                FsaCardBinResult.fromString(
                        m_rbasdk.GetParam(PARAMETER_ID.P84_RES_RESULT)));

        // The answer is read before the result check, so it is set even on the failure path,
        // though that result object is then discarded.
        result.answer = FsaCardBinAnswer.fromString(
                m_rbasdk.GetParam(PARAMETER_ID.P84_RES_ANSWER));

        if (result.result != FsaCardBinResult.Success) {
            throw new Exception(result.result);
        }
        return result;
    }


    protected void doCallback(MESSAGE_ID mid) {
        // A single local copy keeps one callback on one delegate even if Set runs concurrently.
        final Delegate delegate = m_delegate;
        if ( delegate != null ) {
            if (mid == MESSAGE_ID.M19_BIN_LOOKUP) {
                // Only Layout.BIN yields a Request; any other value fromString returns is treated
                // as manual flow.
                Layout layout = Layout.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_LAYOUT_ID));
                String tmp_counter = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_COUNTER);
                if ( layout == Layout.BIN ) {
                    Request request = new Request(Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_ACCOUNT_DATA_ORIGIN)));
                    request.trackStatus1 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK1_DATA_STATUS));
                    request.trackStatus2 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK2_DATA_STATUS));
                    // An empty counter becomes 0; non-numeric text throws NumberFormatException
                    // out of doCallback before the delegate is called.
                    request.counter = (tmp_counter.equals("")) ? 0 : Integer.parseInt(tmp_counter);
                    request.accountNumber = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_ACCOUNT_NUMBER);
                    request.track1 = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK1_DATA);
                    request.track2 = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK2_DATA);
                    delegate.Delegate(request);
                } else {
                    ManualFlowRequest request = new ManualFlowRequest(Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_ACCOUNT_DATA_ORIGIN)));
                    request.trackStatus1 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK1_DATA_STATUS));
                    request.trackStatus2 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRACK2_DATA_STATUS));
                    request.counter = (tmp_counter.equals("")) ? 0 : Integer.parseInt(tmp_counter);
                    String tmp_panLength = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_PAN_LENGTH);
                    // PAN length follows the same rule as the counter: empty becomes 0, and
                    // non-numeric text throws.
                    request.panLength = (tmp_panLength.equals("")) ? 0 : Integer.parseInt(tmp_panLength);
                    request.panLeadingDigits = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_LEADING_PAN_DIGS);
                    request.panTrailingDigits = m_rbasdk.GetParam(PARAMETER_ID.P19_REQ_TRAILING_PAN_DIGS);
                    delegate.Delegate(request);
                }
            }else if( mid == MESSAGE_ID.M86_E2EE_BIN_LOOKUP ){
                E2EE_Request request = new E2EE_Request(Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_ACCOUNT_SOURCE)));

                request.trackStatus1 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_TRACK_1_INDICATOR));
                request.trackStatus2 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_TRACK_2_INDICATOR));

                String tmp_counter = m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_REQUEST_COUNTER);
                request.counter = (tmp_counter.equals("")) ? 0 : Integer.parseInt(tmp_counter);

                request.panLeadingDigits = m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_PAN_FIRST_6DIGIT);

                // If the expiry date cannot be parsed, it stays null, and the error is only logged.
                request.expDate = null;
                try {
                   request.expDate =  m_dateFormat.parse(m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_EXP_DATE));
                } catch (ParseException e) {
                    RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_ERROR,"Exeption: " + e.toString());
                }
                request.serviceCode = m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_SERVICE_CODE);
                request.panMode10CheckFlag = PAN_ModeCheckFlag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P86_REQ_PAN_MOD_10_FLAG));

                delegate.Delegate(request);
            }
        } else {
            // The incoming message is not handled further; the instance name in the warning
            // identifies which SDK instance raised it.
            RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING,
                    "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    };

    // Exception class
    public class Exception extends java.lang.Exception {
        /**
         * Defaults to Unknown with an empty description when the no-argument constructor is used.
         * As a non-static inner class, each instance is tied to an enclosing BIN_LookupProcess.
         */
        private FsaCardBinResult    m_result      = FsaCardBinResult.Unknown;
        private String              m_description = "";

        public Exception() {}

        public Exception(FsaCardBinResult result) {
            m_result = result;
        }

        public Exception(FsaCardBinResult result, String description) {
            m_result = result;
            m_description = description;
        }

        public FsaCardBinResult GetResult()      { return m_result; }
        /**
         * For example, a FsaCardBinResult whose toString is "X" with no description prints
         * "com.alnolix.iConnectEFT.BIN_LookupProcess$Exception: Status:X " with a trailing space.
         */
        @Override
        public String toString()        { return this.getClass().getName() + ": Status:" + m_result.toString() + " " + m_description; }
    }

}
