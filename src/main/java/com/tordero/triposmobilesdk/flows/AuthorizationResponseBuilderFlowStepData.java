/*
 * Combines both parent data views and adds a setter that receives the built AuthorizationResponse.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.AuthorizationResponse;

public interface AuthorizationResponseBuilderFlowStepData extends TransactionBaseResponseBuilderFlowStepData, DccBaseResponseBuilderFlowStepData {

  void setAuthorizationResponse(AuthorizationResponse authorizationResponse);

}
