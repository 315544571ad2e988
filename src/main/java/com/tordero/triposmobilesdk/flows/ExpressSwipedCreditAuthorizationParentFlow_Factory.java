/*
 * Dagger factory that assembles ExpressSwipedCreditAuthorizationParentFlow from four child flow
 * steps. It holds one Provider per step, creates the flow with its no-argument constructor, and
 * then sets each step through the flow's members injector before returning it. Because the steps
 * do not arrive through the constructor, they are present only once get() has finished.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressSwipedCreditAuthorizationParentFlow_Factory
    implements Factory<ExpressSwipedCreditAuthorizationParentFlow> {
  /**
   * Each provider is queried once per get() call, so whether steps are shared between flows
   * depends on how the providers are bound.
   */
  private final Provider<ExpressCreditCardAuthorizationCreatorFlowStep>
      expressCreditCardAuthorizationCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep>
      storeAndForwardFlowSelectorFlowStepProvider;

  /**
   * Arguments are stored as given with no null checks. A null provider fails only when get() runs.
   */
  public ExpressSwipedCreditAuthorizationParentFlow_Factory(
      Provider<ExpressCreditCardAuthorizationCreatorFlowStep>
          expressCreditCardAuthorizationCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardAuthorizationCreatorFlowStepProvider =
        expressCreditCardAuthorizationCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
  }

  @Override
  public ExpressSwipedCreditAuthorizationParentFlow get() {
    // The four injections run in a fixed order after construction: authorization creator, message
    // data provider, card builder, then store-and-forward selector. If any provider throws, the
    // partly wired flow is never returned.
    ExpressSwipedCreditAuthorizationParentFlow instance = newInstance();
    ExpressSwipedCreditAuthorizationParentFlow_MembersInjector
        .injectExpressCreditCardAuthorizationCreatorFlowStep(
            instance, expressCreditCardAuthorizationCreatorFlowStepProvider.get());
    ExpressSwipedCreditAuthorizationParentFlow_MembersInjector
        .injectExpressMessageDataProviderFlowStep(
            instance, expressMessageDataProviderFlowStepProvider.get());
    ExpressSwipedCreditAuthorizationParentFlow_MembersInjector
        .injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    ExpressSwipedCreditAuthorizationParentFlow_MembersInjector
        .injectStoreAndForwardFlowSelectorFlowStep(
            instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the four providers in a new factory.
   */
  public static ExpressSwipedCreditAuthorizationParentFlow_Factory create(
      Provider<ExpressCreditCardAuthorizationCreatorFlowStep>
          expressCreditCardAuthorizationCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressSwipedCreditAuthorizationParentFlow_Factory(
        expressCreditCardAuthorizationCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Proxies {@link ExpressSwipedCreditAuthorizationParentFlow#ExpressSwipedCreditAuthorizationParentFlow()}.
   */
  public static ExpressSwipedCreditAuthorizationParentFlow newInstance() {
    // Returns a flow with none of its four steps set; get() is the path that fills them in.
    return new ExpressSwipedCreditAuthorizationParentFlow();
  }
}
