/*
 * Extends the base builder data with the approved amount and online flag the builder copies, plus
 * the setter that receives the finished response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.IncrementalAuthorizationResponse;

import java.math.BigDecimal;

public  interface IncrementalAuthorizationResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {

    void setIncrementalAuthorizationResponse(IncrementalAuthorizationResponse response);

    BigDecimal getApprovedAmount();

    boolean getProcessedOnline();
}
