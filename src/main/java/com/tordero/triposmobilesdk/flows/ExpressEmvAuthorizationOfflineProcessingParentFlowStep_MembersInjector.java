/*
 * Fills the four injected child step fields of an
 * ExpressEmvAuthorizationOfflineProcessingParentFlowStep for Dagger. An instance holds one
 * Provider per field, and injectMembers pulls a value from each provider and writes it. Each
 * static inject method writes a single field, and the factory's get() also calls them directly, so
 * both paths set the same fields. The fields are package-private in the parent, which is why these
 * writers must stay in the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector implements MembersInjector<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> {
  /**
   * Supplies the force creator step, which initializeSteps puts first in the list.
   */
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

  public ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector(
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider) {
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeTransactionFlowStepProvider = storeTransactionFlowStepProvider;
  }

  /**
   * Returns the injector typed as MembersInjector. It holds the providers and calls none of them
   * until injectMembers runs.
   */
  public static MembersInjector<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> create(
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider) {
    return new ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector(expressCreditCardForceCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeTransactionFlowStepProvider);
  }

  /**
   * Overwrites all four fields on every call, so injecting the same parent twice replaces its
   * earlier child steps with whatever the providers return next.
   */
  @Override
  public void injectMembers(ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance) {
    // Each write touches a different field, so the calls do not depend on one another's results.
    injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreTransactionFlowStep(instance, storeTransactionFlowStepProvider.get());
  }

  /**
   * Writes the field directly with no null check. A null argument leaves a null first entry in the
   * parent's step list once initializeSteps runs.
   */
  public static void injectExpressCreditCardForceCreatorFlowStep(
      ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance,
      ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep) {
    instance.expressCreditCardForceCreatorFlowStep = expressCreditCardForceCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectStoreTransactionFlowStep(
      ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance,
      StoreTransactionFlowStep storeTransactionFlowStep) {
    // StoreTransactionFlowStep is the last step initializeSteps adds, so this field controls the
    // final step of the offline authorization.
    instance.storeTransactionFlowStep = storeTransactionFlowStep;
  }
}
