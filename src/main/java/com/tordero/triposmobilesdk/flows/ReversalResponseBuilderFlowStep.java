/*
 * Final step of the reversal flow. It creates a fresh ReversalResponse and copies host response
 * data, transaction status, the online flag, the reference number and the payment type. It then
 * adds the optional fields from the Express response where they exist, stores the response through
 * setReversalResponse, and logs the Express response code.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.ReversalResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ReversalResponseBuilderFlowStep extends FlowStepBase<ReversalResponseBuilderFlowStepData> {
    private static Logger logger = Log4jHelper.getLogger("ReversalResponseBuilderFlowStep");


    @Inject
    public ReversalResponseBuilderFlowStep() {
    }

    @Override
    public void runStepWork(ReversalResponseBuilderFlowStepData flowData) throws Exception {
        // A new object on every run, so running the step again replaces the previously stored
        // response instead of updating it.
        ReversalResponse reversalResponse = new ReversalResponse();
        reversalResponse.setHostResponseData(flowData.getHostResponseData());
        reversalResponse.setTransactionStatus(flowData.getTransactionStatus());
        reversalResponse.setProcessedOnline(flowData.getProcessedOnline());
        reversalResponse.setReferenceNumber(flowData.getReferenceNumber());
        reversalResponse.setPaymentType(flowData.getPaymentType());
        // The date and time are set only when host response data exists. Otherwise the setter is
        // never called.
        if(flowData.getHostResponseData() != null)
            reversalResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());

        // Each gift field is set only when the Express response, its transaction and the value are
        // all non-null. Otherwise the response keeps its own default.
        if(flowData.getExpressResponse() !=null && flowData.getExpressResponse().getTransaction() != null && flowData.getExpressResponse().getTransaction().getGiftPointsBalance() != null)
            reversalResponse.setGiftPointsBalance(flowData.getExpressResponse().getTransaction().getGiftPointsBalance());
        if(flowData.getExpressResponse() !=null && flowData.getExpressResponse().getTransaction() != null && flowData.getExpressResponse().getTransaction().getGiftRewardLevel() != null)
            reversalResponse.setGiftRewardLevel(flowData.getExpressResponse().getTransaction().getGiftRewardLevel());
        // Text "Y" or "y" gives true, and any other non-null text, for example "N", gives false.
        // Null skips the setter entirely.
        if(flowData.getExpressResponse() !=null && flowData.getExpressResponse().getTransaction() != null && flowData.getExpressResponse().getTransaction().getPinLessposConversionIndicator() != null)
            reversalResponse.setPinLessposConversionIndicator(flowData.getExpressResponse().getTransaction().getPinLessposConversionIndicator().equalsIgnoreCase("Y"));
        // Unlike the fields above, these three are copied even when their own value is null.
        if(flowData.getExpressResponse() !=null && flowData.getExpressResponse().getTransaction() != null)  {
            reversalResponse.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
            reversalResponse.setApprovedAmount(flowData.getExpressResponse().getTransaction().getApprovedAmount());
            reversalResponse.setBalanceAmount(flowData.getExpressResponse().getTransaction().getBalanceAmount());
        }
        // The card from the Express response is converted by getFinancialCardData before it is
        // stored.
        if(flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null)
            reversalResponse.setCard(getFinancialCardData(flowData.getExpressResponse().getCard()));

        flowData.setReversalResponse(reversalResponse);


        // Logs an empty code when there is no host response data, instead of failing.
        logger.info("ExpressResponseCode:" + (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : ""));
    }
}
