/*
 * Creates ExpressSwipedDebitSaleParentFlowStep instances by constructor injection. It holds a
 * provider for each of four steps: the debit sale creator, message data provider, card builder and
 * request sender. Each get asks all four providers for values and builds a fresh step. create and
 * newInstance are static shortcuts, one for making the factory and one for building the step from
 * ready objects.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressSwipedDebitSaleParentFlowStep_Factory implements Factory<ExpressSwipedDebitSaleParentFlowStep>
 {
  /**
   * Source of the debit sale creator step, the first constructor argument.
   */
  private final Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  /**
   * Last constructor argument; the debit factories carry a request sender where the credit
   * factories carry a store and forward selector.
   */
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Stores the four providers as given, with no null checks.
   */
  public ExpressSwipedDebitSaleParentFlowStep_Factory(
      Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressDebitCardSaleCreatorFlowStepProvider = expressDebitCardSaleCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Makes a new step on each call; a provider that throws stops construction and leaves no step.
   */
  @Override
  public ExpressSwipedDebitSaleParentFlowStep get() {
    return new ExpressSwipedDebitSaleParentFlowStep(
        expressDebitCardSaleCreatorFlowStepProvider.get(), expressMessageDataProviderFlowStepProvider.get(), expressCardBuilderFlowStepProvider.get(), expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers.
   */
  public static ExpressSwipedDebitSaleParentFlowStep_Factory create(
      Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressSwipedDebitSaleParentFlowStep_Factory(expressDebitCardSaleCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Builds the step directly, with no providers involved.
   */
  public static ExpressSwipedDebitSaleParentFlowStep newInstance(
      ExpressDebitCardSaleCreatorFlowStep expressDebitCardSaleCreatorFlowStep, ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep, ExpressCardBuilderFlowStep expressCardBuilderFlowStep, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    return new ExpressSwipedDebitSaleParentFlowStep(expressDebitCardSaleCreatorFlowStep, expressMessageDataProviderFlowStep, expressCardBuilderFlowStep, expressRequestSenderFlowStep);
  }
}
