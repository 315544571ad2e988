/*
 * The narrow view of the flow data that the response builder step reads and writes;
 * TransactionSetupFlowData implements it along with the other step-data interfaces.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;

interface TransactionSetupResponseBuilderFlowStepData extends FlowStepData {

    void setHostedPaymentResponse(HostedPaymentResponse hostedPaymentResponse);

    Response getExpressResponse();

    TransactionStatus getTransactionStatus();

    boolean getProcessedOnline();

    PaymentType getPaymentType();

    String getReferenceNumber();

    HostResponseData getHostResponseData();

    /**
     * Declared here, but the response builder step shown takes both of these values from the
     * Express response instead.
     */
    String getValidationCode();

    String getTransactionSetupID();
}
