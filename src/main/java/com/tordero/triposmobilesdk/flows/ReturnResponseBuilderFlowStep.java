/*
 * Final step of the return flow: turns the values earlier steps stored on the flow data into a
 * ReturnResponse and stores it back through setReturnResponse. Core fields are copied without
 * checks. Fields taken from the express response are copied only when every object on the way to
 * them is present, so a missing host reply leaves those response fields unset instead of failing.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.ReturnResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ReturnResponseBuilderFlowStep extends FlowStepBase<ReturnResponseBuilderFlowStepData> {
    private final static String TAG = ReturnResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ReturnResponseBuilderFlowStep() {
    }

    @Override
    public void runStepWork(ReturnResponseBuilderFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Marks the transaction as finalizing before the response is built.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        ReturnResponse response = new ReturnResponse();
        response.setHostResponseData(flowData.getHostResponseData());
        response.setTransactionStatus(flowData.getTransactionStatus());
        response.setApprovedAmount(flowData.getApprovedAmount());
        response.setProcessedOnline(flowData.getProcessedOnline());
        // The reference number comes from the base response-builder data interface.
        response.setReferenceNumber(flowData.getReferenceNumber());
        response.setPaymentType(flowData.getPaymentType());

        // The host response data may be null, for example when no host reply was stored; the
        // date/time is then left unset rather than causing an exception.
        if(flowData.getHostResponseData() != null) {
            response.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        }

        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null
                &&  flowData.getExpressResponse().getTransaction().getGiftPointsBalance() != null) {
            response.setGiftPointsBalance(flowData.getExpressResponse().getTransaction().getGiftPointsBalance());
        }

        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null
                &&  flowData.getExpressResponse().getTransaction().getGiftRewardLevel() != null) {
            response.setGiftRewardLevel(flowData.getExpressResponse().getTransaction().getGiftRewardLevel());
        }

        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null
                &&  flowData.getExpressResponse().getTransaction().getPinLessposConversionIndicator() != null) {
            // The indicator is compared without regard to case: "Y" or "y" gives true, and any
            // other non-null text, such as "N", gives false. A null value skips this block
            // entirely, so the response field is never set.
            response.setPinLessposConversionIndicator(flowData.getExpressResponse().getTransaction().getPinLessposConversionIndicator().equalsIgnoreCase("Y") ? true : false);
        }

        // The merchant-supplied ID is copied even when it is null, as long as the transaction
        // object exists.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null) {
            response.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null) {
            // getFinancialCardData comes from FlowStepBase and converts the express card into the
            // response's card type.
            response.setCard(getFinancialCardData(flowData.getExpressResponse().getCard()));
        }
        flowData.setReturnResponse(response);

        // Logs an empty string for the response code when no host response data was stored.
        logger.info("ExpressResponseCode:" + ((flowData.getHostResponseData() != null) ? flowData.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }

}
