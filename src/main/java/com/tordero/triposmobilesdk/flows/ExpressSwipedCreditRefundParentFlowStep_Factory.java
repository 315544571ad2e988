/*
 * Builds ExpressSwipedCreditRefundParentFlowStep objects through constructor injection. The
 * factory keeps one Provider for each of the four constructor arguments, and each get call asks
 * every provider for a value and passes the values, in constructor order, into a new step. create
 * wraps providers in a new factory, while newInstance takes ready dependencies and skips providers
 * entirely.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressSwipedCreditRefundParentFlowStep_Factory
    implements Factory<ExpressSwipedCreditRefundParentFlowStep> {
  /**
   * Source of the credit creator step, passed as the first constructor argument; the order of
   * these four fields mirrors the step's constructor.
   */
  private final Provider<ExpressCreditCardCreditCreatorFlowStep>
      expressCreditCardCreditCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep>
      storeAndForwardFlowSelectorFlowStepProvider;

  /**
   * Keeps the providers without checking them; a null provider only shows up when get runs.
   */
  public ExpressSwipedCreditRefundParentFlowStep_Factory(
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardCreditCreatorFlowStepProvider =
        expressCreditCardCreditCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Creates a new step on every call. The providers are queried left to right, so if one throws,
   * no step is made even though the earlier providers have already run.
   */
  @Override
  public ExpressSwipedCreditRefundParentFlowStep get() {
    return new ExpressSwipedCreditRefundParentFlowStep(
        expressCreditCardCreditCreatorFlowStepProvider.get(),
        expressMessageDataProviderFlowStepProvider.get(),
        expressCardBuilderFlowStepProvider.get(),
        storeAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a fresh factory on each call rather than a
   * shared one.
   */
  public static ExpressSwipedCreditRefundParentFlowStep_Factory create(
      Provider<ExpressCreditCardCreditCreatorFlowStep> expressCreditCardCreditCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressSwipedCreditRefundParentFlowStep_Factory(
        expressCreditCardCreditCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Builds the step straight from dependencies that are already resolved, for callers that hold
   * the objects and need no providers.
   */
  public static ExpressSwipedCreditRefundParentFlowStep newInstance(
      ExpressCreditCardCreditCreatorFlowStep expressCreditCardCreditCreatorFlowStep,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    return new ExpressSwipedCreditRefundParentFlowStep(expressCreditCardCreditCreatorFlowStep,
        expressMessageDataProviderFlowStep, expressCardBuilderFlowStep,
        storeAndForwardFlowSelectorFlowStep);
  }
}
