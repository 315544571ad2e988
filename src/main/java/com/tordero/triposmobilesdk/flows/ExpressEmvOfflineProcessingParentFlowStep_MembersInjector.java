/*
 * Sets the four injected fields on an ExpressEmvOfflineProcessingParentFlowStep that already
 * exists. injectMembers reads one value from each stored provider and passes it to a static
 * setter; the factory calls those same setters directly. The setters assign the target's
 * package-private fields, so this class must stay in the same package as the step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressEmvOfflineProcessingParentFlowStep_MembersInjector implements MembersInjector<ExpressEmvOfflineProcessingParentFlowStep> {
  /**
   * Providers set once by the constructor and used only by injectMembers.
   */
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  /**
   * Only stores the providers; nothing is requested from them here.
   */
  public ExpressEmvOfflineProcessingParentFlowStep_MembersInjector(Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Returns the injector as a MembersInjector, exposing just injectMembers to callers.
   */
  public static MembersInjector<ExpressEmvOfflineProcessingParentFlowStep> create(Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvOfflineProcessingParentFlowStep_MembersInjector(expressCreditCardForceCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Each call asks every provider once, in the same order as the factory, and overwrites the
   * fields. If one provider throws, fields set before it stay set and later ones keep their old
   * values.
   */
  @Override
  public void injectMembers(ExpressEmvOfflineProcessingParentFlowStep instance) {
    injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Direct assignment; a null value is stored as is.
   */
  public static void injectExpressCreditCardForceCreatorFlowStep(
      ExpressEmvOfflineProcessingParentFlowStep instance,
      ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep) {
    instance.expressCreditCardForceCreatorFlowStep = expressCreditCardForceCreatorFlowStep;
  }

  /**
   * Sets the message data provider step field, replacing any earlier value.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      ExpressEmvOfflineProcessingParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Sets the card builder step field, replacing any earlier value.
   */
  public static void injectExpressCardBuilderFlowStep(
      ExpressEmvOfflineProcessingParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the store-and-forward selector field, the last one that injectMembers fills.
   */
  public static void injectStoreAndForwardFlowSelectorFlowStep(
      ExpressEmvOfflineProcessingParentFlowStep instance,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    instance.storeAndForwardFlowSelectorFlowStep = storeAndForwardFlowSelectorFlowStep;
  }
}
