package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.SwipedCreditAuthorizationParentFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Swiped credit authorization steps of the chosen gateway
 */
public abstract class SwipedCreditAuthorizationGatewayFlow extends ParentFlowStepBase<SwipedCreditAuthorizationParentFlowStepData> {
}
