/*
 * Supplies ExpressSwipedCreditSaleParentFlowStep instances by constructor injection. It has the
 * same shape as the refund factory, but its first dependency is a sale creator step. The four
 * providers are captured once, at construction; every get resolves all four and builds a new step,
 * and the static newInstance does the same construction from plain objects.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressSwipedCreditSaleParentFlowStep_Factory
    implements Factory<ExpressSwipedCreditSaleParentFlowStep> {
  /**
   * First constructor argument of the built step; keep the field order matched to the constructor
   * so each value reaches the right parameter.
   */
  private final Provider<ExpressCreditCardSaleCreatorFlowStep>
      expressCreditCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep>
      storeAndForwardFlowSelectorFlowStepProvider;

  /**
   * Assigns the providers unchanged; nothing is resolved here, so building the factory creates no
   * step.
   */
  public ExpressSwipedCreditSaleParentFlowStep_Factory(
      Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardSaleCreatorFlowStepProvider =
        expressCreditCardSaleCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Each call yields a distinct step object, while whether its dependencies are shared depends
   * only on the providers passed in.
   */
  @Override
  public ExpressSwipedCreditSaleParentFlowStep get() {
    return new ExpressSwipedCreditSaleParentFlowStep(
        expressCreditCardSaleCreatorFlowStepProvider.get(),
        expressMessageDataProviderFlowStepProvider.get(),
        expressCardBuilderFlowStepProvider.get(),
        storeAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Returns a new factory on each call; two factories made from the same providers build
   * equivalent but separate steps.
   */
  public static ExpressSwipedCreditSaleParentFlowStep_Factory create(
      Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressSwipedCreditSaleParentFlowStep_Factory(
        expressCreditCardSaleCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Direct construction without providers, for when the four steps are already in hand.
   */
  public static ExpressSwipedCreditSaleParentFlowStep newInstance(
      ExpressCreditCardSaleCreatorFlowStep expressCreditCardSaleCreatorFlowStep,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    return new ExpressSwipedCreditSaleParentFlowStep(expressCreditCardSaleCreatorFlowStep,
        expressMessageDataProviderFlowStep, expressCardBuilderFlowStep,
        storeAndForwardFlowSelectorFlowStep);
  }
}
