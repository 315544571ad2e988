/*
 * Dagger factory that assembles an ExpressVoidParentFlowStep from three collaborators: a
 * credit-card void message creator, an Express message data provider and a request sender. The
 * factory keeps providers rather than instances, and get() asks each provider for its object only
 * when a step is requested, then hands the three to the step's constructor through newInstance.
 * create() builds a new factory on each call, and newInstance lets callers pass ready-made
 * collaborators without going through providers.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressVoidParentFlowStep_Factory implements Factory<ExpressVoidParentFlowStep> {
  /**
   * Each provider is queried once per get() call, so whether steps share a collaborator depends on
   * that provider's own scoping.
   */
  private final Provider<ExpressCreditCardVoidMessageCreatorFlowStep> expressCreditCardVoidMessageCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ExpressVoidParentFlowStep_Factory(
      Provider<ExpressCreditCardVoidMessageCreatorFlowStep> expressCreditCardVoidMessageCreatorFlowStepProvider, 
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {  
    this.expressCreditCardVoidMessageCreatorFlowStepProvider = expressCreditCardVoidMessageCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public ExpressVoidParentFlowStep get() {  
    // The providers are resolved here in the order creator, data provider, sender, and that order
    // must match the ExpressVoidParentFlowStep constructor's parameters.
    return newInstance(
        expressCreditCardVoidMessageCreatorFlowStepProvider.get(), 
        expressMessageDataProviderFlowStepProvider.get(), 
        expressRequestSenderFlowStepProvider.get());
  }

  public static ExpressVoidParentFlowStep_Factory create(
      Provider<ExpressCreditCardVoidMessageCreatorFlowStep> expressCreditCardVoidMessageCreatorFlowStepProvider, 
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {  
    // No shared instance is cached here: each call returns a new factory wrapping the given
    // providers.
    return new ExpressVoidParentFlowStep_Factory(expressCreditCardVoidMessageCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }
  
  /**
   * Proxies {@link ExpressVoidParentFlowStep#ExpressVoidParentFlowStep}.
   */ 
  public static ExpressVoidParentFlowStep newInstance(
      ExpressCreditCardVoidMessageCreatorFlowStep expressCreditCardVoidMessageCreatorFlowStep, 
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep, 
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    return new ExpressVoidParentFlowStep(
        expressCreditCardVoidMessageCreatorFlowStep, 
        expressMessageDataProviderFlowStep, 
        expressRequestSenderFlowStep);
  }
}
