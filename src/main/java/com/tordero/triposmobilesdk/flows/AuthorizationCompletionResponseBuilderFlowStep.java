/*
 * Turns the shared authorization completion flow data into an AuthorizationCompletionResponse and
 * stores it back on the data through setAuthorizationCompletionResponse. It marks the status as
 * finalizing and copies the fields that are set in every case. It adds the date, merchant
 * transaction id and card only when their sources exist, and reports the approved and tip amounts
 * only for approving statuses.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.AuthorizationCompletionResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Uses authorization completion response data from the {@link BaseFlowData} to build the
 * authorization completion response.
 */
public class AuthorizationCompletionResponseBuilderFlowStep extends FlowStepBase<AuthorizationCompletionResponseBuilderFlowStepData> {

    private static final String TAG = AuthorizationCompletionResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Initializes a new instance of the {@link AuthorizationCompletionResponseBuilderFlowStep} class.
     */
    @Inject
    public AuthorizationCompletionResponseBuilderFlowStep()
    {    }

    /**
     * Builds the authorization completion response to be sent to the client.
     *
     * @param data The flow data.
     * @throws Exception if building the response fails
     */
    @Override
    public void runStepWork(AuthorizationCompletionResponseBuilderFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        data.setVtpStatus(VtpStatus.Finalizing);

        AuthorizationCompletionResponse response = new AuthorizationCompletionResponse();
        // These copies happen whatever the outcome; null values from the data pass straight
        // through to the response.
        response.setTransactionStatus(data.getTransactionStatus());
        response.setReferenceNumber(data.getReferenceNumber());
        response.setHostResponseData(data.getHostResponseData());
        response.setProcessedOnline(data.getProcessedOnline());
        response.setTransactionAmount(data.getTransactionAmount());

        // Both checks guard against a missing host response or a missing timestamp; without a
        // value, the response's date time keeps its default.
        if (data.getHostResponseData() != null && data.getHostResponseData().getExpressTransactionDateTime() != null) {
            response.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
        }

        if (data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null) {
            response.setMerchantSuppliedTransactionID(data.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        if(data.getExpressResponse() != null && data.getExpressResponse().getCard() != null) {
            response.setCard(this.getFinancialCardData(data.getExpressResponse().getCard()));
        }

        // Only these four statuses carry amounts; for a decline or an error, the approved and tip
        // amounts stay unset. With AuthorizationCompletionFlowData, a 10.00 request with a 2.00
        // tip has its transaction amount set to 12.00 by the constructor and reports a tip of
        // 2.00; a null tip is reported as 0.
        if (data.getTransactionStatus() == TransactionStatus.Approved ||
                data.getTransactionStatus() == TransactionStatus.ApprovedByMerchant ||
                data.getTransactionStatus() == TransactionStatus.PartiallyApproved ||
                data.getTransactionStatus() == TransactionStatus.ApprovedExceptCashback) {
            response.setApprovedAmount(data.getApprovedAmount());
            response.setTipAmount(data.getTipAmount());
        }

        data.setAuthorizationCompletionResponse(response);
        logger.info(new StringBuilder()
                .append("ExpressResponseCode:")
                .append(data.getHostResponseData() != null ? data.getHostResponseData().getExpressResponseCode() : "")
                .append(" \n Current step = ").append(TAG).append(" is finished.")
                .toString()
        );
    }
}
