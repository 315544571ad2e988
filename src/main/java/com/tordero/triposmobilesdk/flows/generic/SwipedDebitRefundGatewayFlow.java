package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.SwipedDebitRefundParentFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Swiped debit refund steps of the chosen gateway
 */
public abstract class SwipedDebitRefundGatewayFlow extends ParentFlowStepBase<SwipedDebitRefundParentFlowStepData> {
}
