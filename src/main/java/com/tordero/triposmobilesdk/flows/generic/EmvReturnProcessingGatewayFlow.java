package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.ReturnFlowData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * EMV return steps of the chosen gateway
 */
public abstract class EmvReturnProcessingGatewayFlow extends ParentFlowStepBase<ReturnFlowData> {
}
