/*
 * Sale flow step for swiped credit cards that, once its five fields are injected, assembles them
 * into the ordered step list handed to setFlowSteps(). Field injection runs after the no-argument
 * constructor, so initializeSteps() has to be called after injection.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedCreditSaleParentFlowStep extends SwipedCreditSaleGatewayFlow {
    @Inject
    public SwipedCreditSaleParentFlowStep() {
    }

    @Inject
    PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep;

    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;

    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;

    @Inject
    SwipedCreditSaleGatewayFlow swipedCreditSaleGatewayFlow;

    @Override
    public void initializeSteps() {
        // The add order sets the order of the list passed to setFlowSteps(). If this runs before
        // injection, the list holds five nulls.
        ArrayList<FlowStep> parallelFlowSteps = new ArrayList<>();
        parallelFlowSteps.add(postalCodeRetrieverFlowStep);
        parallelFlowSteps.add(convenienceFeeVerifierFlowStep);
        parallelFlowSteps.add(surchargeFeeAmountFlowStepper);
        parallelFlowSteps.add(amountVerifierFlowStep);
        parallelFlowSteps.add(swipedCreditSaleGatewayFlow);
        setFlowSteps(parallelFlowSteps);
    }
}
