/*
 * Produces ExpressSwipedDebitRefundParentFlowStep objects from four providers: the debit return
 * creator, message data provider, card builder and request sender steps. Unlike the swiped credit
 * factories beside it, its fourth dependency is a request sender rather than a store and forward
 * selector. get resolves every provider and calls the constructor, while newInstance builds the
 * step from objects that are already resolved.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressSwipedDebitRefundParentFlowStep_Factory implements Factory<ExpressSwipedDebitRefundParentFlowStep>
 {
  /**
   * Supplies the debit return creator, which is the first constructor argument.
   */
  private final Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  /**
   * Request sender step, passed last; it takes the place the store and forward selector holds in
   * the credit factories.
   */
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Only stores references; no provider is called until get runs.
   */
  public ExpressSwipedDebitRefundParentFlowStep_Factory(
      Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressDebitCardReturnCreatorFlowStepProvider = expressDebitCardReturnCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Builds a new step on each call, resolving the providers in argument order.
   */
  @Override
  public ExpressSwipedDebitRefundParentFlowStep get() {
    return new ExpressSwipedDebitRefundParentFlowStep(
        expressDebitCardReturnCreatorFlowStepProvider.get(), expressMessageDataProviderFlowStepProvider.get(), expressCardBuilderFlowStepProvider.get(), expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Static way to build the factory; it gives a new factory each time.
   */
  public static ExpressSwipedDebitRefundParentFlowStep_Factory create(
      Provider<ExpressDebitCardReturnCreatorFlowStep> expressDebitCardReturnCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressSwipedDebitRefundParentFlowStep_Factory(expressDebitCardReturnCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Skips providers and builds the step from objects the caller already holds.
   */
  public static ExpressSwipedDebitRefundParentFlowStep newInstance(
      ExpressDebitCardReturnCreatorFlowStep expressDebitCardReturnCreatorFlowStep, ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep, ExpressCardBuilderFlowStep expressCardBuilderFlowStep, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    return new ExpressSwipedDebitRefundParentFlowStep(expressDebitCardReturnCreatorFlowStep, expressMessageDataProviderFlowStep, expressCardBuilderFlowStep, expressRequestSenderFlowStep);
  }
}
