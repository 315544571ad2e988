/*
 * Lists the amounts the authorization step reads, and extends HealthcareFlowStepData so the same
 * object can be handed to HealthcareUtility. It also declares the setter for the finished message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressCreditCardAuthorizationCreatorFlowStepData extends FlowStepData, HealthcareFlowStepData {

    void setExpressMessage(Message expressMessage);

    BigDecimal getTotalAmount();

    BigDecimal getTipAmount();

    String getCommercialCardCustomerCode();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSurchargeFeeAmount();

    BigDecimal getSalesTaxAmount();

    BigDecimal getVisionAmount();
}
