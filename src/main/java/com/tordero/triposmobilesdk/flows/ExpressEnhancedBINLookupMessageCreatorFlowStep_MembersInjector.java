/*
 * Assigns the request sender field of an existing BIN lookup step. injectMembers fetches one
 * sender from the stored provider per call, and the static method below does the assignment
 * itself; the factory also uses it.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector implements MembersInjector<ExpressEnhancedBINLookupMessageCreatorFlowStep> {
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  public static MembersInjector<ExpressEnhancedBINLookupMessageCreatorFlowStep> create(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector(expressRequestSenderFlowStepProvider);
  }

  @Override
  public void injectMembers(ExpressEnhancedBINLookupMessageCreatorFlowStep instance) {
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Takes Object and casts it, so any other type throws ClassCastException; it writes the
   * package-private field directly, which works only because this class shares the step's package.
   */
  public static void injectExpressRequestSenderFlowStep(
      Object instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    ((ExpressEnhancedBINLookupMessageCreatorFlowStep) instance).expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
