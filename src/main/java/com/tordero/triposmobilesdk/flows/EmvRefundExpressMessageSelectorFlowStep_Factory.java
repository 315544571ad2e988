/*
 * Dagger factory for EmvRefundExpressMessageSelectorFlowStep. get() builds the step with its
 * no-argument constructor, then fills the EBT refund creator and credit card credit creator fields
 * through the members injector; the selector needs both before it runs. newInstance alone leaves
 * both fields null.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvRefundExpressMessageSelectorFlowStep_Factory implements Factory<EmvRefundExpressMessageSelectorFlowStep> {
  private final Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider;

  private final Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider;

  public EmvRefundExpressMessageSelectorFlowStep_Factory(
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider) {
    this.expressEbtCardRefundCreatorFlowStepProvider = expressEbtCardRefundCreatorFlowStepProvider;
    this.expressCreditCardCreditCreatorFlowStepProvider = expressCreditCardCreditCreatorFlowStepProvider;
  }

  @Override
  public EmvRefundExpressMessageSelectorFlowStep get() {
    EmvRefundExpressMessageSelectorFlowStep instance = newInstance();
    // Both fields are set before the instance is returned; their order does not matter, since each
    // call writes a separate field.
    EmvRefundExpressMessageSelectorFlowStep_MembersInjector.injectExpressEbtCardRefundCreatorFlowStep(instance, expressEbtCardRefundCreatorFlowStepProvider.get());
    EmvRefundExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardCreditCreatorFlowStep(instance, expressCreditCardCreditCreatorFlowStepProvider.get());
    return instance;
  }

  public static EmvRefundExpressMessageSelectorFlowStep_Factory create(
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider) {
    return new EmvRefundExpressMessageSelectorFlowStep_Factory(expressEbtCardRefundCreatorFlowStepProvider, expressCreditCardCreditCreatorFlowStepProvider);
  }

  /**
   * Skips field injection, so both creator fields stay null.
   */
  public static EmvRefundExpressMessageSelectorFlowStep newInstance() {
    return new EmvRefundExpressMessageSelectorFlowStep();
  }
}
