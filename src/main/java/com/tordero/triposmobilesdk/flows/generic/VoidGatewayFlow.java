package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.VoidFlowData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Void steps of the chosen gateway
 */
public abstract class VoidGatewayFlow extends ParentFlowStepBase<VoidFlowData> {
}
