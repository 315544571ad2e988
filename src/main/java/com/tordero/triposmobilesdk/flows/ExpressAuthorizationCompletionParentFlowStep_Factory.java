/*
 * Supplies ExpressAuthorizationCompletionParentFlowStep through constructor injection. get() asks
 * each of the three providers for a value and passes them straight to the constructor, in this
 * order: message creator, message data provider, request sender. No field injection follows,
 * unlike EmvSaleParentFlowStep_Factory. Every get() call queries all three providers again and
 * builds a new parent step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressAuthorizationCompletionParentFlowStep_Factory
    implements Factory<ExpressAuthorizationCompletionParentFlowStep> {
  /**
   * Each provider is queried once per get() call; the child steps are not stored in this factory.
   */
  private final Provider<ExpressAuthorizationCompletionMessageCreatorFlowStep>
      expressAuthorizationCompletionMessageCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep>
      expressRequestSenderFlowStepProvider;

  /**
   * Only stores the providers; nothing is built until get() runs.
   */
  public ExpressAuthorizationCompletionParentFlowStep_Factory(
      Provider<ExpressAuthorizationCompletionMessageCreatorFlowStep> expressAuthorizationCompletionMessageCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressAuthorizationCompletionMessageCreatorFlowStepProvider = expressAuthorizationCompletionMessageCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * If any provider throws, the parent step is not built. Arguments are evaluated left to right,
   * so a failure in the data provider comes after the message creator provider has already been
   * queried.
   */
  @Override
  public ExpressAuthorizationCompletionParentFlowStep get() {
    return newInstance(expressAuthorizationCompletionMessageCreatorFlowStepProvider.get(), expressMessageDataProviderFlowStepProvider.get(), expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static ExpressAuthorizationCompletionParentFlowStep_Factory create(
      Provider<ExpressAuthorizationCompletionMessageCreatorFlowStep> expressAuthorizationCompletionMessageCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressAuthorizationCompletionParentFlowStep_Factory(expressAuthorizationCompletionMessageCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * The parameter order must match the parent step's constructor. All three are different types,
   * so a mismatch would fail to compile rather than silently swap steps.
   */
  public static ExpressAuthorizationCompletionParentFlowStep newInstance(
      ExpressAuthorizationCompletionMessageCreatorFlowStep expressAuthorizationCompletionMessageCreatorFlowStep,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    return new ExpressAuthorizationCompletionParentFlowStep(expressAuthorizationCompletionMessageCreatorFlowStep, expressMessageDataProviderFlowStep, expressRequestSenderFlowStep);
  }
}
