/*
 * Builds ExpressEmvReturnParentFlowStep objects for Dagger by passing three resolved providers to
 * its constructor. Each get() resolves the message creator, message data provider and request
 * sender providers in that order. It then returns a new object through newInstance.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEmvReturnParentFlowStep_Factory implements Factory<ExpressEmvReturnParentFlowStep> {
  /**
   * Providers are held unresolved until get(); a null provider only fails there.
   */
  private final Provider<ExpressReturnMessageCreatorFlowStep> expressReturnMessageCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ExpressEmvReturnParentFlowStep_Factory(
      Provider<ExpressReturnMessageCreatorFlowStep> expressReturnMessageCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressReturnMessageCreatorFlowStepProvider = expressReturnMessageCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public ExpressEmvReturnParentFlowStep get() {
    // The three get() calls run left to right before construction, so a failure in any of them
    // leaves no object behind.
    return newInstance(expressReturnMessageCreatorFlowStepProvider.get(), expressMessageDataProviderFlowStepProvider.get(), expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Takes the same three providers in the constructor's order; nothing is checked or cached.
   */
  public static ExpressEmvReturnParentFlowStep_Factory create(
      Provider<ExpressReturnMessageCreatorFlowStep> expressReturnMessageCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ExpressEmvReturnParentFlowStep_Factory(expressReturnMessageCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Lets a caller build the return step directly from steps it already holds, bypassing the
   * providers.
   */
  public static ExpressEmvReturnParentFlowStep newInstance(
      ExpressReturnMessageCreatorFlowStep expressReturnMessageCreatorFlowStep,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    return new ExpressEmvReturnParentFlowStep(expressReturnMessageCreatorFlowStep, expressMessageDataProviderFlowStep, expressRequestSenderFlowStep);
  }
}
