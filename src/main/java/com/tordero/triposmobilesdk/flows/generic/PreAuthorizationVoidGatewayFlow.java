package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.FlowStep;
import com.tordero.triposmobilesdk.flows.VoidFlowData;

/**
 * Pre-authorization void steps of the chosen gateway
 */
public interface PreAuthorizationVoidGatewayFlow extends FlowStep<VoidFlowData> {
}
