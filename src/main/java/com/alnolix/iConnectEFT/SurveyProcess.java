package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * SCIDevice class for getting Survey to the PaymentDevice Process method.
 */
public class SurveyProcess extends Survey {
    /**
     * Set by Process and used by doCallback for every response until the next Process call
     * replaces it.
     */
    private Delegate m_delegate = null;

    private RBASDK m_rbasdk = null;
    private final String m_moduleName = this.getClass().getName();  // used in logging

    /**
     * Creates a Survey Process object.
     *
     * @param rbasdk The RBASDK object to use for the communication.
     */
    protected SurveyProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * The public Process method. This sends an SCI Process request message to the device application.
     *
     * @param question the question to ask the user
     * @param delegate callback for the results of the process
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     */
    public synchronized void Process(Question question, Delegate delegate) throws RbaSdkException {
        ERROR_ID err;

        // The delegate is stored before sending, so a response that arrives for this request finds
        // it.
        m_delegate = delegate;

        // Unknown has no wire code, so the language parameter is not set at all.
        if (question.language != Language.Unknown)
            m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_LANGUAGE, question.language.toRbaString());

        m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_QUESTION, question.question);
        m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_BUTTON1, question.option1);
        m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_BUTTON2, question.option2);
        m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_BUTTON3, question.option3);

        err = m_rbasdk.ProcessMessage(MESSAGE_ID.M40_SURVEY);

        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * Responses come in two phases. A populated P40_RES_LANGUAGE marks the question check, which
     * startSurvey handles. An empty one marks the final answer, which is decoded with Status.
     */
    protected void doCallback(MESSAGE_ID mID) {
        if (m_delegate != null) {
            /// if the language field is populated, continue with the survey otherwise return the results 
            if (m_rbasdk.GetParam(PARAMETER_ID.P40_RES_LANGUAGE).equals("")) {
                Result result = new Result(Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P40_RES_STATUS)));
                result.questionStatus = QuestionStatus.Unknown;
                m_delegate.Delegate(result);
            } else {
                startSurvey();
            }
        } else {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }

    /**
     * Here P40_RES_STATUS is read as a QuestionStatus. Only OK sends the second M40 request with
     * P40_REQ_TYPE "0". Any other result gives the delegate Status.Unknown together with the
     * rejection reason.
     */
    private void startSurvey() {
        ERROR_ID err;
        Result result = new Result(Status.Unknown);

        result.questionStatus = QuestionStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P40_RES_STATUS));

        if (result.questionStatus == QuestionStatus.OK) {
            m_rbasdk.SetParam(PARAMETER_ID.P40_REQ_TYPE, "0");

            /// if comms failed, return an error to the delegate 
            err = m_rbasdk.ProcessMessage(MESSAGE_ID.M40_SURVEY);
            // On failure the delegate sees Status.Unknown with questionStatus OK. On success
            // nothing is reported until the final response arrives in doCallback.
            if (err != ERROR_ID.RESULT_SUCCESS) {
                m_delegate.Delegate(result);
            }
        } else {
            m_delegate.Delegate(result);
        }
    }
}
