/*
 * Builds ExpressIncrementalAuthorizationParentFlowStep objects for a Dagger graph from two
 * child-step providers. create wraps the providers in a factory, get asks both providers for
 * values on each call and passes them to newInstance, and newInstance calls the constructor
 * directly for callers that already hold both child steps.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressIncrementalAuthorizationParentFlowStep_Factory implements Factory<ExpressIncrementalAuthorizationParentFlowStep> {
  /**
   * Supplies the message-creator child, which goes first in the parent's constructor.
   */
  private final Provider<ExpressIncrementalAuthorizationMessageCreatorFlowStep> expressIncrementalAuthorizationMessageCreatorFlowStepProvider;

  /**
   * Supplies the request-sender child, which goes second in the parent's constructor.
   */
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ExpressIncrementalAuthorizationParentFlowStep_Factory(
      Provider<ExpressIncrementalAuthorizationMessageCreatorFlowStep> expressIncrementalAuthorizationMessageCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressIncrementalAuthorizationMessageCreatorFlowStepProvider = expressIncrementalAuthorizationMessageCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public ExpressIncrementalAuthorizationParentFlowStep get() {
    // Both providers are queried on every call, so each call returns a new parent; whether the
    // children are shared depends only on how the providers are scoped.
    return newInstance(expressIncrementalAuthorizationMessageCreatorFlowStepProvider.get(), expressRequestSenderFlowStepProvider.get());
  }

  public static ExpressIncrementalAuthorizationParentFlowStep_Factory create(
      Provider<ExpressIncrementalAuthorizationMessageCreatorFlowStep> expressIncrementalAuthorizationMessageCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new ExpressIncrementalAuthorizationParentFlowStep_Factory(expressIncrementalAuthorizationMessageCreatorFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  public static ExpressIncrementalAuthorizationParentFlowStep newInstance(
      ExpressIncrementalAuthorizationMessageCreatorFlowStep expressIncrementalAuthorizationMessageCreatorFlowStep, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    // Skips the providers entirely, so the arguments are used exactly as passed.
    return new ExpressIncrementalAuthorizationParentFlowStep(expressIncrementalAuthorizationMessageCreatorFlowStep, expressRequestSenderFlowStep);
  }
}
