/*
 * Final step of the void flow. It marks the status as Finalizing and copies host results, status,
 * reference and batch number from the flow data into a new VoidResponse. It adds the transaction
 * ID and card details when the Express response carries them, then stores the response back in the
 * flow data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.VoidResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Uses flow data to generate response for merchant.
 */
public class VoidResponseBuilderFlowStep extends FlowStepBase<VoidResponseBuilderFlowStepData> {
    private static final String TAG = VoidResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);


    @Inject
    public VoidResponseBuilderFlowStep() {

    }

    @Override
    public void runStepWork(VoidResponseBuilderFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        flowData.setVtpStatus(VtpStatus.Finalizing);

        VoidResponse voidResponse = new VoidResponse();
        voidResponse.setHostResponseData(flowData.getHostResponseData());
        voidResponse.setTransactionStatus(flowData.getTransactionStatus());
        voidResponse.setProcessedOnline(flowData.getProcessedOnline());
        voidResponse.setReferenceNumber(flowData.getReferenceNumber());
        // Host response data must already be set, since a null value throws NullPointerException
        // here.
        voidResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        // PIN verification and payment type are fixed values for voids rather than read from the
        // flow data.
        voidResponse.setPinVerified(false);
        voidResponse.setPaymentType(PaymentType.Credit);
        voidResponse.setBatchNumber(flowData.getBatchNumber());
        // A missing Express response, transaction or card just leaves those response fields unset.
        if (flowData.getExpressResponse()!=null) {
            if (flowData.getExpressResponse().getTransaction()!=null) {
                voidResponse.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
            }
            if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null) {
                voidResponse.setCard(getFinancialCardData(flowData.getExpressResponse().getCard()));
            }
        }

        flowData.setVoidResponse(voidResponse);

        // Logs an empty code when host response data is null.
        logger.info("Current step = " + className + ":ExpressResponseCode:" +
                ((flowData.getHostResponseData() != null) ? flowData.getHostResponseData().getExpressResponseCode() : ""));
    }
}
