/*
 * Sets the six flow-step fields of an existing GiftCardCloseFlowStepper from Dagger providers.
 * injectMembers pulls one value from each provider and assigns it through a static inject method
 * per field, and the factory calls those same static methods directly. The assignments work
 * because the stepper's fields are package-private and this class is in the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the providers that injectMembers uses; the static inject methods do not touch them and
 * take the value as an argument instead.
 */
public final class GiftCardCloseFlowStepper_MembersInjector
    implements MembersInjector<GiftCardCloseFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardCloseCreatorFlowStep>
      expressGiftCardCloseCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardCloseResponseBuilderFlowStep>
      giftCardCloseResponseBuilderFlowStepProvider;

  public GiftCardCloseFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardCloseCreatorFlowStep> expressGiftCardCloseCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardCloseResponseBuilderFlowStep>
          giftCardCloseResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardCloseCreatorFlowStepProvider = expressGiftCardCloseCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardCloseResponseBuilderFlowStepProvider = giftCardCloseResponseBuilderFlowStepProvider;
  }

  /**
   * Static counterpart of the constructor with the same parameter order as the factory's create.
   */
  public static MembersInjector<GiftCardCloseFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardCloseCreatorFlowStep> expressGiftCardCloseCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardCloseResponseBuilderFlowStep>
          giftCardCloseResponseBuilderFlowStepProvider) {
    return new GiftCardCloseFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider, 
        expressGiftCardCloseCreatorFlowStepProvider, 
        expressMessageDataProviderFlowStepProvider, 
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardCloseResponseBuilderFlowStepProvider);
  }

  /**
   * Calls each provider once per injection and overwrites any step already set on the instance.
   */
  @Override
  public void injectMembers(GiftCardCloseFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressGiftCardCloseCreatorFlowStep(instance, expressGiftCardCloseCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectGiftCardCloseResponseBuilderFlowStep(
        instance, giftCardCloseResponseBuilderFlowStepProvider.get());
  }

  /**
   * Assigns the argument without a null check, so a null from the provider leaves the field null.
   */
  public static void injectCardInputRetrieverFlowStep(
          GiftCardCloseFlowStepper instance, CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  /**
   * Takes an Object and casts it, so a value of the wrong type fails with ClassCastException here
   * rather than at the call site.
   */
  public static void injectExpressGiftCardCloseCreatorFlowStep(
          GiftCardCloseFlowStepper instance, Object expressGiftCardCloseCreatorFlowStep) {
    instance.expressGiftCardCloseCreatorFlowStep =
        (ExpressGiftCardCloseCreatorFlowStep) expressGiftCardCloseCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      GiftCardCloseFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Plain assignment with no check; it is called both from injectMembers and from the factory's
   * get.
   */
  public static void injectExpressCardBuilderFlowStep(
      GiftCardCloseFlowStepper instance, ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      GiftCardCloseFlowStepper instance, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Like the close-creator setter, it accepts an Object and casts it, so an incompatible argument
   * throws ClassCastException.
   */
  public static void injectGiftCardCloseResponseBuilderFlowStep(
      GiftCardCloseFlowStepper instance,
      Object giftCardCloseResponseBuilderFlowStep) {
    instance.giftCardCloseResponseBuilderFlowStep =
        (GiftCardCloseResponseBuilderFlowStep) giftCardCloseResponseBuilderFlowStep;
  }
}
