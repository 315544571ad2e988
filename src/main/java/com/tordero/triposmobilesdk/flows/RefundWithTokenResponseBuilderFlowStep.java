/*
 * Turns the state left in the flow data by the earlier refund steps into a RefundWithTokenResponse
 * and stores it back on the flow data. Top-level values are copied directly. Fields nested inside
 * the host data or the express response are copied only when their parent objects are present, so
 * missing data leaves those response fields unset instead of failing.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class RefundWithTokenResponseBuilderFlowStep
        extends FlowStepBase<RefundWithTokenResponseBuilderFlowStepData> {
    private static final String TAG = RefundWithTokenResponseBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public RefundWithTokenResponseBuilderFlowStep() {
        // Do nothing
    }

    @Override
    public void runStepWork(RefundWithTokenResponseBuilderFlowStepData flowStepData)
            throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        flowStepData.setVtpStatus(VtpStatus.Finalizing);
        RefundWithTokenResponse refundWithTokenResponse = new RefundWithTokenResponse();

        refundWithTokenResponse.setHostResponseData(flowStepData.getHostResponseData());
        refundWithTokenResponse.setTransactionStatus(flowStepData.getTransactionStatus());
        refundWithTokenResponse.setProcessedOnline(flowStepData.getProcessedOnline());

        refundWithTokenResponse.setReferenceNumber(flowStepData.getReferenceNumber());

        // With RefundWithTokenFlowData this value is always null, so the response's payment type
        // ends up null.
        refundWithTokenResponse.setPaymentType(flowStepData.getPaymentType());

        // Without host data the transaction date time is left unset, which avoids a
        // NullPointerException on the nested getter.
        if (flowStepData.getHostResponseData() != null){
            refundWithTokenResponse.setTransactionDateTime(
                    flowStepData.getHostResponseData().getExpressTransactionDateTime());
        }

        // Both the express response and its transaction must be non-null before the
        // merchant-supplied ID is read; if either is missing, that field stays unset.
        if(flowStepData.getExpressResponse()!=null
                && flowStepData.getExpressResponse().getTransaction()!=null){
            refundWithTokenResponse.setMerchantSuppliedTransactionID(
                    flowStepData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        if (flowStepData.getExpressResponse() != null
                && flowStepData.getExpressResponse().getCard()!=null){
            // Converts the express card into the response's card form through the inherited
            // getFinancialCardData, and only when the express response carries a card.
            refundWithTokenResponse.setCard(getFinancialCardData(flowStepData.getExpressResponse().getCard()));
        }

        flowStepData.setRefundWithTokenResponse(refundWithTokenResponse);

        // Starts as an empty string so the log line still prints when host data is absent, for
        // example as "ExpressResponseCode =  ".
        String expressResponseCode = "";

        if (flowStepData.getHostResponseData() != null)
            expressResponseCode = flowStepData.getHostResponseData().getExpressResponseCode();

        logger.info("ExpressResponseCode = " + expressResponseCode + " \n " + "Current step = " + TAG + " is finished.");
    }
}
