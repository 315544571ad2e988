/*
 * Defines the swiped debit sale as a parent step whose ordered child steps are injected by Dagger
 * and registered with the base class.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedDebitSaleParentFlowStep extends ParentFlowStepBase<SwipedDebitSaleParentFlowStepData> {

  @Inject
  PinInputRetrieverFlowStep pinInputRetrieverFlowStep;

  @Inject
  CashbackRetrieverFlowStep cashbackRetrieverFlowStep;

  @Inject
  ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

  @Inject
  SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;

  @Inject
  AmountVerifierFlowStep amountVerifierFlowStep;

  @Inject
  SwipedDebitSaleGatewayFlow swipedDebitSaleGatewayFlow;

  @Inject
  public SwipedDebitSaleParentFlowStep() {
  }


  @Override
  public void initializeSteps() {
    // List order fixes the sequence handed to setFlowSteps: PIN entry, cashback, convenience fee,
    // surcharge, amount check, then the gateway flow. The fields must be injected before this
    // runs, or null entries go into the list.
    ArrayList<FlowStep> flowSteps = new ArrayList<>();
    flowSteps.add(pinInputRetrieverFlowStep);
    flowSteps.add(cashbackRetrieverFlowStep);
    flowSteps.add(convenienceFeeVerifierFlowStep);
    flowSteps.add(surchargeFeeAmountFlowStepper);
    flowSteps.add(amountVerifierFlowStep);
    flowSteps.add(swipedDebitSaleGatewayFlow);

    setFlowSteps(flowSteps);
  }
}
