package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.RefundTransactionFlowSelectorFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * EMV refund steps of the chosen gateway
 */
public abstract class EmvRefundProcessingGatewayFlow extends ParentFlowStepBase<RefundTransactionFlowSelectorFlowStepData> {
}
