/*
 * Builds GiftCardActivateParentFlowStep objects for Dagger. It stores one provider per Express
 * step. Each get() creates a bare parent step with newInstance and then assigns the four step
 * fields through the static setters of GiftCardActivateParentFlowStep_MembersInjector. Providers
 * are asked only inside get(), once per dependency per call, not when the factory is created.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardActivateParentFlowStep_Factory
    implements Factory<GiftCardActivateParentFlowStep> {
  private final Provider<ExpressGiftCardActivateCreatorFlowStep>
      expressGiftCardActivateCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public GiftCardActivateParentFlowStep_Factory(
      Provider<ExpressGiftCardActivateCreatorFlowStep> expressGiftCardActivateCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressGiftCardActivateCreatorFlowStepProvider =
        expressGiftCardActivateCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public GiftCardActivateParentFlowStep get() {
    // The public no-argument constructor sets none of the four fields. Until the four inject calls
    // below finish, initializeSteps would build a list of nulls if it ran.
    GiftCardActivateParentFlowStep instance = newInstance();
    GiftCardActivateParentFlowStep_MembersInjector.injectExpressGiftCardActivateCreatorFlowStep(
        instance, expressGiftCardActivateCreatorFlowStepProvider.get());
    GiftCardActivateParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardActivateParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    // This is the last assignment, so the instance is returned only after all four fields are set.
    // An exception from any provider escapes get(), and no instance is returned.
    GiftCardActivateParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor; each call yields a separate factory holding the same
   * providers.
   */
  public static GiftCardActivateParentFlowStep_Factory create(
      Provider<ExpressGiftCardActivateCreatorFlowStep> expressGiftCardActivateCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new GiftCardActivateParentFlowStep_Factory(
        expressGiftCardActivateCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Returns a parent step whose four step fields are still null.
   */
  public static GiftCardActivateParentFlowStep newInstance() {
    return new GiftCardActivateParentFlowStep();
  }
}
