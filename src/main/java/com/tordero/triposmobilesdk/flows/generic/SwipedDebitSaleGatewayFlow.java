package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.SwipedDebitSaleParentFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Swiped debit sale steps of the chosen gateway
 */
public abstract class SwipedDebitSaleGatewayFlow extends ParentFlowStepBase<SwipedDebitSaleParentFlowStepData> {
}
