/*
 * Fills the six step fields of an existing GiftCardUnloadFlowStepper. An injector instance holds
 * one provider per step, and its injectMembers pulls one value from each provider and assigns it.
 * The static inject methods do the individual assignments. GiftCardUnloadFlowStepper_Factory also
 * calls them directly, so both paths write the same fields of the stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardUnloadFlowStepper_MembersInjector implements MembersInjector<GiftCardUnloadFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardUnloadCreatorFlowStep>
      expressGiftCardUnloadCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardUnloadResponseBuilderFlowStep>
      giftCardUnloadResponseBuilderFlowStepProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public GiftCardUnloadFlowStepper_MembersInjector(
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

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see only
   * injectMembers, while the static inject methods stay reachable through the class name.
   */
  public static MembersInjector<GiftCardUnloadFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardUnloadCreatorFlowStep> expressGiftCardUnloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardUnloadResponseBuilderFlowStep> giftCardUnloadResponseBuilderFlowStepProvider) {
    return new GiftCardUnloadFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        expressGiftCardUnloadCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardUnloadResponseBuilderFlowStepProvider);
  }

  /**
   * Overwrites all six step fields on the given instance, whatever they held before. Calling it
   * twice replaces the steps with whatever the providers yield the second time.
   */
  @Override
  public void injectMembers(GiftCardUnloadFlowStepper instance) {
    // The order is fixed: card input, unload creator, message data, card builder, request sender,
    // then response builder. This matches the order in the factory's get().
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressGiftCardUnloadCreatorFlowStep(
        instance, expressGiftCardUnloadCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectGiftCardUnloadResponseBuilderFlowStep(instance, giftCardUnloadResponseBuilderFlowStepProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null step is stored as given.
   */
  public static void injectCardInputRetrieverFlowStep(
      GiftCardUnloadFlowStepper instance, CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  /**
   * Takes Object and casts it to ExpressGiftCardUnloadCreatorFlowStep before storing. An argument
   * of any other type fails with ClassCastException at this call rather than later in the flow,
   * while a null argument passes the cast and leaves the field null.
   */
  public static void injectExpressGiftCardUnloadCreatorFlowStep(
      GiftCardUnloadFlowStepper instance, Object expressGiftCardUnloadCreatorFlowStep) {
    instance.expressGiftCardUnloadCreatorFlowStep = (ExpressGiftCardUnloadCreatorFlowStep) expressGiftCardUnloadCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      GiftCardUnloadFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      GiftCardUnloadFlowStepper instance, ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      GiftCardUnloadFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Same Object-and-cast shape as the unload creator setter: a non-matching argument throws
   * ClassCastException here, and null is stored as is.
   */
  public static void injectGiftCardUnloadResponseBuilderFlowStep(
      GiftCardUnloadFlowStepper instance,
      Object giftCardUnloadResponseBuilderFlowStep) {
    instance.giftCardUnloadResponseBuilderFlowStep = (GiftCardUnloadResponseBuilderFlowStep) giftCardUnloadResponseBuilderFlowStep;
  }
}
