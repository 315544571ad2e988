package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.SwipedCreditRefundParentFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Swiped credit refund steps of the chosen gateway
 */
public abstract class SwipedCreditRefundGatewayFlow extends ParentFlowStepBase<SwipedCreditRefundParentFlowStepData> {
}
