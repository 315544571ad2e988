/*
 * Parent step for a swiped credit authorization. Its five child steps arrive by field injection,
 * and initializeSteps puts them into a list handed to ParentFlowStepBase.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedCreditAuthorizationParentFlowStep extends ParentFlowStepBase<SwipedCreditAuthorizationParentFlowStepData> {
    @Inject
    PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep;
    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper ;
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    SwipedCreditAuthorizationGatewayFlow swipedCreditAuthorizationGatewayFlow;

    @Inject
    public SwipedCreditAuthorizationParentFlowStep(){

    }

    @Override
    public void initializeSteps(){
        ArrayList<FlowStep> flowSteps = new ArrayList<FlowStep>();
        flowSteps.add(postalCodeRetrieverFlowStep);
        flowSteps.add(convenienceFeeVerifierFlowStep);
        flowSteps.add(surchargeFeeAmountFlowStepper);
        flowSteps.add(amountVerifierFlowStep);
        flowSteps.add(swipedCreditAuthorizationGatewayFlow);
        this.setFlowSteps(flowSteps);
    }
}
