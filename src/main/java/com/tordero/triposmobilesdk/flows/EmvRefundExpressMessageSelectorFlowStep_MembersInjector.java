/*
 * Dagger members injector for EmvRefundExpressMessageSelectorFlowStep, holding one provider for
 * each of the selector's two creator steps, the EBT refund creator and the credit card credit
 * creator. injectMembers pulls one value from each provider and passes it to a static setter, and
 * the factory calls the same setters right after construction.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvRefundExpressMessageSelectorFlowStep_MembersInjector implements MembersInjector<EmvRefundExpressMessageSelectorFlowStep> {
  /**
   * Supplies the step that the selector runs when the payment type is EBT.
   */
  private final Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider;

  /**
   * Supplies the step the selector runs for every other payment type.
   */
  private final Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider;

  public EmvRefundExpressMessageSelectorFlowStep_MembersInjector(
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider) {
    this.expressEbtCardRefundCreatorFlowStepProvider = expressEbtCardRefundCreatorFlowStepProvider;
    this.expressCreditCardCreditCreatorFlowStepProvider = expressCreditCardCreditCreatorFlowStepProvider;
  }

  public static MembersInjector<EmvRefundExpressMessageSelectorFlowStep> create(
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider) {
    return new EmvRefundExpressMessageSelectorFlowStep_MembersInjector(expressEbtCardRefundCreatorFlowStepProvider, expressCreditCardCreditCreatorFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvRefundExpressMessageSelectorFlowStep instance) {
    // Each call asks the providers again, so injecting twice may replace the fields with different
    // objects, depending on provider scope.
    injectExpressEbtCardRefundCreatorFlowStep(instance, expressEbtCardRefundCreatorFlowStepProvider.get());
    injectExpressCreditCardCreditCreatorFlowStep(instance, expressCreditCardCreditCreatorFlowStepProvider.get());
  }

  public static void injectExpressEbtCardRefundCreatorFlowStep(
      EmvRefundExpressMessageSelectorFlowStep instance,
      ExpressEbtCardRefundCreatorFlowStep expressEbtCardRefundCreatorFlowStep) {
    // Direct writes to package-private fields tie this class to the selector's package.
    instance.expressEbtCardRefundCreatorFlowStep = expressEbtCardRefundCreatorFlowStep;
  }

  public static void injectExpressCreditCardCreditCreatorFlowStep(
      EmvRefundExpressMessageSelectorFlowStep instance,
      ExpressCreditCardCreditCreatorFlowStep expressCreditCardCreditCreatorFlowStep) {
    instance.expressCreditCardCreditCreatorFlowStep = expressCreditCardCreditCreatorFlowStep;
  }
}
