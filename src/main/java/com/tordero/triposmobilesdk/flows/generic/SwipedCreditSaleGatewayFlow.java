package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.SwipedCreditSaleParentFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Swiped credit sale steps of the chosen gateway
 */
public abstract class SwipedCreditSaleGatewayFlow extends ParentFlowStepBase<SwipedCreditSaleParentFlowStepData> {
}
