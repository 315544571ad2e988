/*
 * Sets up the pre-authorization void flow as two steps run in list order: the gateway void flow,
 * then the void response builder.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PreAuthorizationVoidFlowStepper extends FlowStepperBase<VoidFlowData> {
	@Inject
	PreAuthorizationVoidGatewayFlow voidGatewayFlow;
	@Inject
	VoidResponseBuilderFlowStep voidResponseBuilderFlowStep;
	
	@Inject
	PreAuthorizationVoidFlowStepper(){};
	
	@Override
	public void initializeFlow(VoidFlowData data){
		// Base setup runs before the step list is replaced.
		super.initializeFlow(data);
		List<FlowStep> flowSteps = new ArrayList<>();
		flowSteps.add(voidGatewayFlow);
		flowSteps.add(voidResponseBuilderFlowStep);
		this.setFlowSteps(flowSteps);
	}
}
