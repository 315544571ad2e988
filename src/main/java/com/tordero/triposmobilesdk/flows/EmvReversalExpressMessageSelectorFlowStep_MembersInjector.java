/*
 * Writes the credit and debit reversal builder steps into an existing
 * EmvReversalExpressMessageSelectorFlowStep. injectMembers pulls one value from each stored
 * provider and passes it to the two static setters.
 * EmvReversalExpressMessageSelectorFlowStep_Factory also calls those setters directly.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvReversalExpressMessageSelectorFlowStep_MembersInjector implements MembersInjector<EmvReversalExpressMessageSelectorFlowStep> {
  private final Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider;

  private final Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider;

  public EmvReversalExpressMessageSelectorFlowStep_MembersInjector(
      Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider,
      Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider) {
    this.expressCreditCardReversalCreatorFlowStepProvider = expressCreditCardReversalCreatorFlowStepProvider;
    this.expressDebitCardReversalCreatorFlowStepProvider = expressDebitCardReversalCreatorFlowStepProvider;
  }

  public static MembersInjector<EmvReversalExpressMessageSelectorFlowStep> create(
      Provider<ExpressCreditCardReversalCreatorFlowStep> expressCreditCardReversalCreatorFlowStepProvider,
      Provider<ExpressDebitCardReversalCreatorFlowStep> expressDebitCardReversalCreatorFlowStepProvider) {
    return new EmvReversalExpressMessageSelectorFlowStep_MembersInjector(expressCreditCardReversalCreatorFlowStepProvider, expressDebitCardReversalCreatorFlowStepProvider);
  }

  /**
   * Calling this again replaces both fields with new provider values; the credit field is written
   * before the debit field.
   */
  @Override
  public void injectMembers(EmvReversalExpressMessageSelectorFlowStep instance) {
    injectExpressCreditCardReversalCreatorFlowStep(instance, expressCreditCardReversalCreatorFlowStepProvider.get());
    injectExpressDebitCardReversalCreatorFlowStep(instance, expressDebitCardReversalCreatorFlowStepProvider.get());
  }

  /**
   * The parameter is typed Object and cast on assignment. Passing anything that is not an
   * ExpressCreditCardReversalCreatorFlowStep throws ClassCastException, while null passes the cast
   * and is stored.
   */
  public static void injectExpressCreditCardReversalCreatorFlowStep(
      EmvReversalExpressMessageSelectorFlowStep instance,
      Object expressCreditCardReversalCreatorFlowStep) {
    instance.expressCreditCardReversalCreatorFlowStep = (ExpressCreditCardReversalCreatorFlowStep) expressCreditCardReversalCreatorFlowStep;
  }

  /**
   * Same cast rule for the debit field: an object of another type raises ClassCastException, and
   * null is stored unchanged.
   */
  public static void injectExpressDebitCardReversalCreatorFlowStep(
      EmvReversalExpressMessageSelectorFlowStep instance,
      Object expressDebitCardReversalCreatorFlowStep) {
    instance.expressDebitCardReversalCreatorFlowStep = (ExpressDebitCardReversalCreatorFlowStep) expressDebitCardReversalCreatorFlowStep;
  }
}
