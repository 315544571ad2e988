/*
 * Dagger factory that assembles GiftCardReloadFlowStepper. It keeps one provider for each of the
 * six flow steps. get builds the stepper with its no-argument constructor and then sets each step
 * field through GiftCardReloadFlowStepper_MembersInjector. create and the constructor take the
 * providers in the same order.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardReloadFlowStepper_Factory
    implements Factory<GiftCardReloadFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardReloadCreatorFlowStep>
      expressGiftCardReloadCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardReloadResponseBuilderFlowStep>
      giftCardReloadResponseBuilderFlowStepProvider;

  /**
   * Each provider is stored as given and is not asked for a value until get runs.
   */
  public GiftCardReloadFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardReloadCreatorFlowStep>
          expressGiftCardReloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep>
          expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardReloadResponseBuilderFlowStep>
          giftCardReloadResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardReloadCreatorFlowStepProvider =
        expressGiftCardReloadCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardReloadResponseBuilderFlowStepProvider =
        giftCardReloadResponseBuilderFlowStepProvider;
  }

  @Override
  public GiftCardReloadFlowStepper get() {
    // The stepper exists before its fields are filled. Between here and the return, its step
    // fields are still null.
    GiftCardReloadFlowStepper instance = newInstance();
    // Each provider is asked exactly once per get, so every stepper gets the steps that those
    // providers return on that call.
    GiftCardReloadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardReloadFlowStepper_MembersInjector.injectExpressGiftCardReloadCreatorFlowStep(
        instance, expressGiftCardReloadCreatorFlowStepProvider.get());
    GiftCardReloadFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardReloadFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    GiftCardReloadFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    GiftCardReloadFlowStepper_MembersInjector.injectGiftCardReloadResponseBuilderFlowStep(
        instance, giftCardReloadResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Arguments are passed on in the same order the constructor declares them.
   */
  public static GiftCardReloadFlowStepper_Factory create(
          Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
          Provider<ExpressGiftCardReloadCreatorFlowStep> expressGiftCardReloadCreatorFlowStepProvider,
          Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider ,
          Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
          Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
          Provider<GiftCardReloadResponseBuilderFlowStep> giftCardReloadResponseBuilderFlowStepProvider) {
    return new GiftCardReloadFlowStepper_Factory(
            cardInputRetrieverFlowStepProvider, expressGiftCardReloadCreatorFlowStepProvider,
            expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider,
            expressRequestSenderFlowStepProvider, giftCardReloadResponseBuilderFlowStepProvider);
  }
  /**
   * Returns a stepper with no steps injected. Its caller must set the fields before initializeFlow
   * runs.
   */
  public static GiftCardReloadFlowStepper newInstance() {
    return new GiftCardReloadFlowStepper();
  }
}
