/*
 * Lists the flow-data members that ReturnResponseBuilderFlowStep needs beyond the shared
 * response-builder interface. This limits the builder step to these getters and the setter for its
 * result.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.responses.ReturnResponse;

import java.math.BigDecimal;

interface ReturnResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    BigDecimal getApprovedAmount();

    void setReturnResponse(ReturnResponse value);

    PaymentType getPaymentType();

    boolean getProcessedOnline();
}
