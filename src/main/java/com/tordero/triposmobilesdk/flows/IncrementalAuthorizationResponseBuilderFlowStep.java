/*
 * Last step of the incremental authorization flow. It sets the flow status to finalizing, then
 * copies status, reference number, host data, online flag and approved amount from the flow data
 * into a new IncrementalAuthorizationResponse. It stores that response back with
 * setIncrementalAuthorizationResponse. Optional parts are read from nested objects only when every
 * link in the chain is present.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.IncrementalAuthorizationResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class IncrementalAuthorizationResponseBuilderFlowStep extends FlowStepBase<IncrementalAuthorizationResponseBuilderFlowStepData> {

    private static final String TAG = IncrementalAuthorizationResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    IncrementalAuthorizationResponseBuilderFlowStep(){}

    @Override
    public void runStepWork(IncrementalAuthorizationResponseBuilderFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        logger.debug(IncrementalAuthorizationResponse.class.getSimpleName() + " is being built.");
        // Status changes before the response is built, so it stays Finalizing even if a later copy
        // throws.
        data.setVtpStatus(VtpStatus.Finalizing);
        logger.info(className + " Current step = VtpStatus.Finalizing");
        IncrementalAuthorizationResponse response = new IncrementalAuthorizationResponse();
        response.setTransactionStatus(data.getTransactionStatus());
        response.setReferenceNumber(data.getReferenceNumber());
        response.setHostResponseData(data.getHostResponseData());
        response.setProcessedOnline(data.getProcessedOnline());
        // With IncrementalAuthorizationFlowData this is zero, not null, when no step set an
        // approved amount.
        response.setApprovedAmount(data.getApprovedAmount());
        // The transaction date time comes from the host response data, not from the flow's own
        // host date time field.
        if (data.getHostResponseData() != null){
          response.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
        }
        // Both the express response and its transaction are null-checked, so a missing link leaves
        // the merchant-supplied id unset instead of throwing.
        if (data.getExpressResponse() != null
                && data.getExpressResponse().getTransaction() != null) {
          response.setMerchantSuppliedTransactionID(data.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }
        if (data.getExpressResponse() != null
                && data.getExpressResponse().getCard() != null) {
          // The express card is converted through the inherited getFinancialCardData; without a
          // card the response card stays unset.
          response.setCard(getFinancialCardData(data.getExpressResponse().getCard()));
        }
        data.setIncrementalAuthorizationResponse(response);
        // The response is stored before this log line, so a missing host response data only
        // changes the logged code to an empty string.
        logger.info("ExpressResponseCode = " + (data.getHostResponseData() != null ? data.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }

}
