/*
 * Builds GiftCardUnloadFlowStepper objects for Dagger. The factory holds one Provider per flow
 * step the stepper needs. get() creates a bare stepper with its no-argument constructor, then
 * fills its six step fields by passing each provider's value to the matching static setter of
 * GiftCardUnloadFlowStepper_MembersInjector. The steps are assigned after construction, so the
 * stepper's constructor never sees them. Both create and the constructor only store the six
 * providers, and no provider is queried until get() runs.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardUnloadFlowStepper_Factory implements Factory<GiftCardUnloadFlowStepper> {
  /**
   * This and the five provider fields below are final and fixed at construction, so one factory
   * always draws its steps from the same six sources.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardUnloadCreatorFlowStep>
      expressGiftCardUnloadCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardUnloadResponseBuilderFlowStep>
      giftCardUnloadResponseBuilderFlowStepProvider;

  public GiftCardUnloadFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardUnloadCreatorFlowStep> expressGiftCardUnloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardUnloadResponseBuilderFlowStep> giftCardUnloadResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardUnloadCreatorFlowStepProvider = expressGiftCardUnloadCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardUnloadResponseBuilderFlowStepProvider = giftCardUnloadResponseBuilderFlowStepProvider;
  }

  @Override
  public GiftCardUnloadFlowStepper get() {
    // newInstance leaves every step field unset, so the stepper must not be handed out until all
    // six inject calls below have run.
    GiftCardUnloadFlowStepper instance = newInstance();
    // Each get() call queries every provider exactly once, in this fixed order, and passes the
    // result straight to the injector. Whether a fresh step object comes back depends on the
    // provider, not on this code.
    GiftCardUnloadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardUnloadFlowStepper_MembersInjector.injectExpressGiftCardUnloadCreatorFlowStep(
        instance, expressGiftCardUnloadCreatorFlowStepProvider.get());
    GiftCardUnloadFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardUnloadFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    GiftCardUnloadFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    GiftCardUnloadFlowStepper_MembersInjector.injectGiftCardUnloadResponseBuilderFlowStep(
        instance, giftCardUnloadResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order. Each parameter
   * has a distinct step type, so arguments cannot be swapped without a compile error.
   */
  public static GiftCardUnloadFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardUnloadCreatorFlowStep> expressGiftCardUnloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardUnloadResponseBuilderFlowStep> giftCardUnloadResponseBuilderFlowStepProvider) {
    return new GiftCardUnloadFlowStepper_Factory(
        cardInputRetrieverFlowStepProvider,
        expressGiftCardUnloadCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardUnloadResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with no steps set; a caller that uses this directly must inject all six
   * steps itself.
   */
  public static GiftCardUnloadFlowStepper newInstance() {
    return new GiftCardUnloadFlowStepper();
  }
}
