/*
 * Builds ExpressEmvAuthorizationOfflineProcessingParentFlowStep objects for Dagger with their four
 * child steps filled in. The factory keeps one Provider per child step. get() constructs the
 * parent through newInstance(), then writes each field through the static methods of the members
 * injector, using a value pulled from the matching provider. create() is the static entry point
 * that wraps the providers.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory implements Factory<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> {
  /**
   * Each provider supplies the child step for the field of the same name. Whether it returns a new
   * or a shared object depends on the provider that is passed in.
   */
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

  public ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory(
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider) {
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeTransactionFlowStepProvider = storeTransactionFlowStepProvider;
  }

  @Override
  public ExpressEmvAuthorizationOfflineProcessingParentFlowStep get() {
    // The parent takes its child steps as fields rather than as constructor arguments, so they are
    // set after construction. initializeSteps reads these fields, so running it before get()
    // returns would add null entries to the step list.
    ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance = newInstance();
    ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectStoreTransactionFlowStep(instance, storeTransactionFlowStepProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public static ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory create(
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider) {
    return new ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory(expressCreditCardForceCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeTransactionFlowStepProvider);
  }

  /**
   * Returns a parent whose four child step fields are still null. A caller using it directly must
   * inject them before initializeSteps.
   */
  public static ExpressEmvAuthorizationOfflineProcessingParentFlowStep newInstance() {
    return new ExpressEmvAuthorizationOfflineProcessingParentFlowStep();
  }
}
