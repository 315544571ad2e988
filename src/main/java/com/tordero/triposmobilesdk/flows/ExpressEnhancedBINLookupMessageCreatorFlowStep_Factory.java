/*
 * Supplies BIN lookup steps: get builds a step with its no-argument constructor and then sets its
 * request sender field from the provider, asking the provider once per step. create wraps a
 * provider in a new factory, and newInstance returns a step whose sender field is still null.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory implements Factory<ExpressEnhancedBINLookupMessageCreatorFlowStep> {
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public ExpressEnhancedBINLookupMessageCreatorFlowStep get() {
    ExpressEnhancedBINLookupMessageCreatorFlowStep instance = newInstance();
    // Without this assignment, runStepWork would hit a null sender as soon as the surcharge is
    // non-zero.
    ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  public static ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory create(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory(expressRequestSenderFlowStepProvider);
  }

  public static ExpressEnhancedBINLookupMessageCreatorFlowStep newInstance() {
    return new ExpressEnhancedBINLookupMessageCreatorFlowStep();
  }
}
