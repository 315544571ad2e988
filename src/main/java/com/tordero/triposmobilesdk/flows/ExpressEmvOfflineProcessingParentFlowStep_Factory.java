/*
 * Creates ExpressEmvOfflineProcessingParentFlowStep objects for Dagger with all four injected
 * fields set. get() calls newInstance() for a bare object, then passes one value from each of the
 * four stored providers to the members injector's static setters. The injector's own injectMembers
 * uses the same setters. Each call returns a new parent step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEmvOfflineProcessingParentFlowStep_Factory implements Factory<ExpressEmvOfflineProcessingParentFlowStep> {
  /**
   * Providers for the four child steps the offline parent step needs; read only in get().
   */
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  public ExpressEmvOfflineProcessingParentFlowStep_Factory(Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Fields are set before the instance is returned, so a caller can run initializeSteps on it at
   * once. If a provider throws, no instance is returned.
   */
  @Override
  public ExpressEmvOfflineProcessingParentFlowStep get() {
    ExpressEmvOfflineProcessingParentFlowStep instance = newInstance();
    ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor for building the factory from four providers.
   */
  public static ExpressEmvOfflineProcessingParentFlowStep_Factory create(Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvOfflineProcessingParentFlowStep_Factory(expressCreditCardForceCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Returns the step with all four fields still null; get() or the injector must fill them before
   * initializeSteps is called.
   */
  public static ExpressEmvOfflineProcessingParentFlowStep newInstance() {
    return new ExpressEmvOfflineProcessingParentFlowStep();
  }
}
