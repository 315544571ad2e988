/*
 * Final step of the transaction-setup flow. It copies the results gathered by earlier steps into a
 * new HostedPaymentResponse and stores that object back on the flow data. It marks the status as
 * Finalizing first, then reads the host response data, the Express response and its
 * TransactionSetup. It also writes the host timezone into a static field of
 * HostedPaymentResponseDataCreator, which is state shared across the whole process.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;
import com.tordero.triposmobilesdk.utilities.HostedPaymentResponseDataCreator;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class TransactionSetupResponseBuilderFlowStep extends FlowStepBase<TransactionSetupResponseBuilderFlowStepData> {

    private final static String TAG = TransactionSetupResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public TransactionSetupResponseBuilderFlowStep() {
    }

    /**
     * Workflow for Transaction Setup Response Builder step
     *
     */
    @Override
    public void runStepWork(TransactionSetupResponseBuilderFlowStepData flowData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");
        // Set before any response field is read, so the status reads Finalizing even if a later
        // line throws.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        HostedPaymentResponse hostedPaymentResponse = new HostedPaymentResponse();
        // Both getHostResponseData and getExpressResponse must already be non-null here, or a
        // NullPointerException propagates out of runStepWork.
        hostedPaymentResponse.setExpressResponseCode(flowData.getHostResponseData().getExpressResponseCode());
        hostedPaymentResponse.setExpressResponseMessage(flowData.getExpressResponse().getExpressResponseMessage());
        hostedPaymentResponse.setTransactionStatus(flowData.getTransactionStatus());
        hostedPaymentResponse.setProcessedOnline(flowData.getProcessedOnline());
        hostedPaymentResponse.setReferenceNumber(flowData.getReferenceNumber());
        hostedPaymentResponse.setPaymentType(flowData.getPaymentType());
        // The validation code and setup ID are read from the Express response's TransactionSetup,
        // not from the flow data getters of the same names.
        hostedPaymentResponse.setValidationCode(flowData.getExpressResponse().getTransactionSetup().getValidationCode());
        hostedPaymentResponse.setTransactionSetupID(flowData.getExpressResponse().getTransactionSetup().getTransactionSetupID());
        // toString is called on the URL object, so the Express response must carry a hosted
        // payments URL.
        hostedPaymentResponse.setHostedPaymentsURL(flowData.getExpressResponse().getHostedPaymentsUrl().toString());
        // Static assignment: every later user of HostedPaymentResponseDataCreator sees the
        // timezone from whichever flow ran this line last.
        HostedPaymentResponseDataCreator.expressTransactionTimezone = flowData.getHostResponseData().getExpressTransactionTimezone();
        if (flowData.getHostResponseData() != null){
            hostedPaymentResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        }

        // Stored on the flow data so the caller can read the result after the stepper finishes.
        flowData.setHostedPaymentResponse(hostedPaymentResponse);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
