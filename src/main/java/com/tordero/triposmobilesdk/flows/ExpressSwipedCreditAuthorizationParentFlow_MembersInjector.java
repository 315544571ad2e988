/*
 * Fills four step fields of an ExpressSwipedCreditAuthorizationParentFlow that already exists,
 * rather than building one. The injector holds one Provider per step; injectMembers takes a value
 * from each provider and hands it to a matching static setter, which writes straight into the
 * target's field. The static setters can also be called on their own, so a caller can set one
 * field without any providers. The fields are assigned directly from this class, so they must stay
 * visible within the package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressSwipedCreditAuthorizationParentFlow_MembersInjector
    implements MembersInjector<ExpressSwipedCreditAuthorizationParentFlow> {
  /**
   * Supplies the authorization creator step and is asked for a value on every injectMembers call.
   * Whether the flow gets a fresh step or a shared one depends on how this provider was built.
   */
  private final Provider<ExpressCreditCardAuthorizationCreatorFlowStep>
      expressCreditCardAuthorizationCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep>
      storeAndForwardFlowSelectorFlowStepProvider;

  /**
   * Stores the providers as given, with no null checks; a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public ExpressSwipedCreditAuthorizationParentFlow_MembersInjector(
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

  /**
   * Static entry point that does the same as the constructor, but returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ExpressSwipedCreditAuthorizationParentFlow> create(
      Provider<ExpressCreditCardAuthorizationCreatorFlowStep>
          expressCreditCardAuthorizationCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressSwipedCreditAuthorizationParentFlow_MembersInjector(
        expressCreditCardAuthorizationCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Runs the four injections in a fixed order, calling each provider's get just before its
   * assignment. If a provider throws, the fields after it stay unset while the earlier fields keep
   * their new values.
   */
  @Override
  public void injectMembers(ExpressSwipedCreditAuthorizationParentFlow instance) {
    injectExpressCreditCardAuthorizationCreatorFlowStep(
        instance, expressCreditCardAuthorizationCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreAndForwardFlowSelectorFlowStep(
        instance, storeAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Plain field write with no checks, so passing null clears the field.
   */
  public static void injectExpressCreditCardAuthorizationCreatorFlowStep(
      ExpressSwipedCreditAuthorizationParentFlow instance,
      ExpressCreditCardAuthorizationCreatorFlowStep expressCreditCardAuthorizationCreatorFlowStep) {
    instance.expressCreditCardAuthorizationCreatorFlowStep =
        expressCreditCardAuthorizationCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      ExpressSwipedCreditAuthorizationParentFlow instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      ExpressSwipedCreditAuthorizationParentFlow instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectStoreAndForwardFlowSelectorFlowStep(
      ExpressSwipedCreditAuthorizationParentFlow instance,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    instance.storeAndForwardFlowSelectorFlowStep = storeAndForwardFlowSelectorFlowStep;
  }
}
