/*
 * Refund flow step for swiped debit cards. Its initializeSteps() puts the four injected steps into
 * the list given to setFlowSteps(), with PIN input first and the gateway flow last. It must run
 * after field injection, because the constructor sets nothing.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedDebitRefundParentFlowStep extends ParentFlowStepBase<SwipedDebitRefundParentFlowStepData> {
    @Inject
    public SwipedDebitRefundParentFlowStep() {
    }

    @Inject
    PinInputRetrieverFlowStep pinInputRetrieverFlowStep;

    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;

    @Inject
    SwipedDebitRefundGatewayFlow swipedDebitSaleGatewayFlow;

    @Override
    public void initializeSteps() {
        // Unlike the swiped credit steps, no postal code step is added here; PIN input takes first
        // place.
        ArrayList<FlowStep> parallelFlowSteps = new ArrayList<>();
        parallelFlowSteps.add(pinInputRetrieverFlowStep);
        parallelFlowSteps.add(convenienceFeeVerifierFlowStep);
        parallelFlowSteps.add(amountVerifierFlowStep);
        parallelFlowSteps.add(swipedDebitSaleGatewayFlow);
        setFlowSteps(parallelFlowSteps);
    }
}
