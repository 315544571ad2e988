/*
 * Runs a void as two flow steps in fixed order: the injected gateway flow, then the response
 * builder that turns the shared VoidFlowData into a VoidResponse.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Steps for a void transaction.
 */
public class VoidFlowStepper extends FlowStepperBase<VoidFlowData> {

    @Inject
    VoidGatewayFlow voidGatewayFlow;

    @Inject
    VoidResponseBuilderFlowStep voidResponseBuilderFlowStep;

    @Inject
    VoidFlowStepper() {
    }

    @Override
    public void initializeFlow(VoidFlowData flowData)
    {
        super.initializeFlow(flowData);

        // Order matters: the builder runs second so it reads what the gateway step left in the
        // flow data.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(voidGatewayFlow);
        flowSteps.add(voidResponseBuilderFlowStep);

        //Void Steps
        setFlowSteps(flowSteps);
    }
}
