/*
 * Parent step for a swiped credit refund. It follows the authorization parent step's pattern but
 * has four child steps and no surcharge stepper; the fields are filled by injection and
 * initializeSteps hands them to ParentFlowStepBase as a list.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedCreditRefundParentFlowStep extends ParentFlowStepBase<SwipedCreditRefundParentFlowStepData> {
    @Inject
    PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep;
    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    SwipedCreditRefundGatewayFlow swipedCreditRefundGatewayFlow;

    @Inject
    public SwipedCreditRefundParentFlowStep(){

    }

    @Override
    public void initializeSteps(){
        ArrayList<FlowStep> flowSteps = new ArrayList<FlowStep>();
        flowSteps.add(postalCodeRetrieverFlowStep);
        flowSteps.add(convenienceFeeVerifierFlowStep);
        flowSteps.add(amountVerifierFlowStep);
        flowSteps.add(swipedCreditRefundGatewayFlow);
        this.setFlowSteps(flowSteps);
    }
}
