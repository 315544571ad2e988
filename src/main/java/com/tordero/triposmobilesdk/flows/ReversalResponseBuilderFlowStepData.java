/*
 * Reversal-specific values the response builder needs on top of the shared response-builder data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.responses.ReversalResponse;

public interface ReversalResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    PaymentType getPaymentType();
    void setReversalResponse(ReversalResponse reversalResponse);
    boolean getProcessedOnline();
}
