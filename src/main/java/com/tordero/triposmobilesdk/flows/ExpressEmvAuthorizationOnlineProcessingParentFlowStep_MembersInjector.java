/*
 * Fills the six injected fields of an existing
 * ExpressEmvAuthorizationOnlineProcessingParentFlowStep, for cases where Dagger has an object but
 * did not create it through the factory. injectMembers pulls one value from each stored provider
 * and passes it to the public static setters, which the factory also calls directly with its own
 * providers. The setters write straight to the target's fields, so those fields must be visible
 * inside this package. Each setter overwrites any value the field already holds.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector implements MembersInjector<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> {
  /**
   * Providers for the six child steps, stored by the constructor and read only in injectMembers.
   */
  private final Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  /**
   * Only stores the providers; no child step is requested until injectMembers runs.
   */
  public ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector(Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider, Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider, Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardAuthorizationCreatorFlowStepProvider = expressCreditCardAuthorizationCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Returns the injector under the MembersInjector interface type, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> create(Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider, Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider, Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector(expressCreditCardAuthorizationCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Calls each provider once per call and sets the fields in the same order as the factory's
   * get(). Calling it twice on the same instance replaces all six fields with fresh provider
   * results. A provider that throws stops the sequence: earlier fields stay set and later ones are
   * left as they were.
   */
  @Override
  public void injectMembers(ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance) {
    injectExpressCreditCardAuthorizationCreatorFlowStep(instance, expressCreditCardAuthorizationCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Static so the factory can set the field without building an injector; the value, including
   * null, is stored as is.
   */
  public static void injectExpressCreditCardAuthorizationCreatorFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      ExpressCreditCardAuthorizationCreatorFlowStep expressCreditCardAuthorizationCreatorFlowStep) {
    instance.expressCreditCardAuthorizationCreatorFlowStep = expressCreditCardAuthorizationCreatorFlowStep;
  }

  /**
   * Same pattern as the other setters: a direct assignment with no check of the value.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Sets the card builder step field, overwriting any existing value.
   */
  public static void injectExpressCardBuilderFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the store-and-forward selector field, overwriting any existing value.
   */
  public static void injectStoreAndForwardFlowSelectorFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    instance.storeAndForwardFlowSelectorFlowStep = storeAndForwardFlowSelectorFlowStep;
  }

  /**
   * Sets the post-host processing step field, overwriting any existing value.
   */
  public static void injectEmvPostHostProcessingFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    instance.emvPostHostProcessingFlowStep = emvPostHostProcessingFlowStep;
  }

  /**
   * Sets the GenAC2 store-and-forward selector field, the last one that injectMembers fills.
   */
  public static void injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance,
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep) {
    instance.emvGenAC2StoreAndForwardFlowSelectorFlowStep = emvGenAC2StoreAndForwardFlowSelectorFlowStep;
  }
}
