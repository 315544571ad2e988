/*
 * Supplies EmvReversalExpressMessageSelectorFlowStep objects with both reversal builder steps
 * filled in. get constructs a bare selector, takes one value from each of the two stored providers
 * and writes it through the static setters of
 * EmvReversalExpressMessageSelectorFlowStep_MembersInjector. create is a static shortcut for the
 * constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvReversalExpressMessageSelectorFlowStep_Factory implements Factory<EmvReversalExpressMessageSelectorFlowStep> {
  private final Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider;

  private final Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider;

  public EmvReversalExpressMessageSelectorFlowStep_Factory(
      Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider,
      Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider) {
    this.expressCreditCardReversalCreatorFlowStepProvider = expressCreditCardReversalCreatorFlowStepProvider;
    this.expressDebitCardReversalCreatorFlowStepProvider = expressDebitCardReversalCreatorFlowStepProvider;
  }

  @Override
  public EmvReversalExpressMessageSelectorFlowStep get() {
    // Every get call builds a new selector; the credit provider is queried before the debit one.
    EmvReversalExpressMessageSelectorFlowStep instance = newInstance();
    EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardReversalCreatorFlowStep(instance, expressCreditCardReversalCreatorFlowStepProvider.get());
    EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardReversalCreatorFlowStep(instance, expressDebitCardReversalCreatorFlowStepProvider.get());
    return instance;
  }

  public static EmvReversalExpressMessageSelectorFlowStep_Factory create(
      Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider,
      Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider) {
    return new EmvReversalExpressMessageSelectorFlowStep_Factory(expressCreditCardReversalCreatorFlowStepProvider, expressDebitCardReversalCreatorFlowStepProvider);
  }

  /**
   * Returns a selector whose two builder fields are still null, so its runStepWork throws a
   * NullPointerException until they are injected.
   */
  public static EmvReversalExpressMessageSelectorFlowStep newInstance() {
    return new EmvReversalExpressMessageSelectorFlowStep();
  }
}
