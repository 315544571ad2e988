/*
 * Response builder data visible only inside the flows package, with one extra setter through which
 * the built CreateTokenWithTransactionIdResponse is handed back.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;

/**
 * Data of CreateTokenWithTransactionIdResponseBuilderFlowStep
 */
interface CreateTokenWithTransactionIdResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
    void setCreateTokenWithTransactionIdResponse(CreateTokenWithTransactionIdResponse createTokenWithTransactionIdResponse);
}
