/*
 * Defines the swiped EBT cash benefit sale as a parent step. Dagger fills its child step fields,
 * and initializeSteps builds an ordered list from them and passes it to setFlowSteps from the base
 * class.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;

import javax.inject.Inject;

public class SwipedEbtCashBenefitSaleParentFlowstep extends ParentFlowStepBase<SwipedEbtCashBenefitSaleParentFlowStepData> {

  @Inject
  PinInputRetrieverFlowStep pinInputRetrieverFlowStep;

  @Inject
  CashbackRetrieverFlowStep cashbackRetrieverFlowStep;

  @Inject
  TipRetrieverFlowStep tipRetrieverFlowStep;

  @Inject
  ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

  @Inject
  SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;

  @Inject
  AmountVerifierFlowStep amountVerifierFlowStep;

  @Inject
  ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep;

  @Inject
  ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

  @Inject
  ExpressCardBuilderFlowStep expressCardBuilderFlowStep;

  @Inject
  ExpressRequestSenderFlowStep expressRequestSenderFlowStep;


  @Inject
  public SwipedEbtCashBenefitSaleParentFlowstep() {

  }


  @Override
  public void initializeSteps() {
    // Builds nine steps in this order: PIN entry, cashback, convenience fee, surcharge and amount
    // check. These are followed by the express EBT sale creator, message data provider, card
    // builder and request sender.
    ArrayList<FlowStep> flowSteps = new ArrayList<>();
    flowSteps.add(pinInputRetrieverFlowStep);
    flowSteps.add(cashbackRetrieverFlowStep);
    flowSteps.add(convenienceFeeVerifierFlowStep);
    flowSteps.add(surchargeFeeAmountFlowStepper);
    flowSteps.add(amountVerifierFlowStep);
    flowSteps.add(expressEbtCardSaleCreatorFlowStep);
    flowSteps.add(expressMessageDataProviderFlowStep);
    flowSteps.add(expressCardBuilderFlowStep);
    flowSteps.add(expressRequestSenderFlowStep);

    setFlowSteps(flowSteps);

  }
}
