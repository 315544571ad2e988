/*
 * Creates ExpressCardCreatorFlowStep objects from three sub-steps supplied through providers: one
 * for credit card credit, one for debit card return and one for EBT card refund. The step is built
 * only through its three-argument constructor, and this factory performs no member injection.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressCardCreatorFlowStep_Factory implements Factory<ExpressCardCreatorFlowStep> {
  /**
   * Providers are only stored here; no sub-step is fetched until get() runs.
   */
  private final Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider;

  private final Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider;

  private final Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardReturnCreatorFlowStepProvider;

  public ExpressCardCreatorFlowStep_Factory(
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider,
      Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider,
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardReturnCreatorFlowStepProvider) {
    this.expressCreditCardCreditCreatorFlowStepProvider = expressCreditCardCreditCreatorFlowStepProvider;
    this.expressDebitCardReturnCreatorFlowStepProvider = expressDebitCardReturnCreatorFlowStepProvider;
    this.expressEbtCardReturnCreatorFlowStepProvider = expressEbtCardReturnCreatorFlowStepProvider;
  }

  /**
   * Each call asks all three providers, in credit, debit, EBT order, and passes their results by
   * position, so the argument order must match the constructor's parameter order.
   */
  @Override
  public ExpressCardCreatorFlowStep get() {
    return newInstance(expressCreditCardCreditCreatorFlowStepProvider.get(), expressDebitCardReturnCreatorFlowStepProvider.get(), expressEbtCardReturnCreatorFlowStepProvider.get());
  }

  /**
   * Static shortcut for the constructor; it only stores the providers and resolves nothing.
   */
  public static ExpressCardCreatorFlowStep_Factory create(
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider,
      Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider,
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardReturnCreatorFlowStepProvider) {
    return new ExpressCardCreatorFlowStep_Factory(expressCreditCardCreditCreatorFlowStepProvider, expressDebitCardReturnCreatorFlowStepProvider, expressEbtCardReturnCreatorFlowStepProvider);
  }

  /**
   * Builds the step directly from sub-step instances the caller already holds, with no providers
   * involved.
   */
  public static ExpressCardCreatorFlowStep newInstance(
      ExpressCreditCardCreditCreatorFlowStep expressCreditCardCreditCreatorFlowStep, ExpressDebitCardReturnCreatorFlowStep expressDebitCardReturnCreatorFlowStep, ExpressEbtCardRefundCreatorFlowStep expressEbtCardReturnCreatorFlowStep) {
    return new ExpressCardCreatorFlowStep(expressCreditCardCreditCreatorFlowStep, expressDebitCardReturnCreatorFlowStep, expressEbtCardReturnCreatorFlowStep);
  }
}
