/*
 * Builds a GiftCardCloseFlowStepper for Dagger. It creates the stepper with its no-argument
 * constructor and then sets each step field through the members injector's static methods. It
 * holds one provider per step and asks each provider for an instance on every get call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The six providers are kept in the same order as the stepper's flow steps, and that same order is
 * used in get.
 */
public final class GiftCardCloseFlowStepper_Factory implements Factory<GiftCardCloseFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardCloseCreatorFlowStep>
      expressGiftCardCloseCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardCloseResponseBuilderFlowStep>
      giftCardCloseResponseBuilderFlowStepProvider;

  public GiftCardCloseFlowStepper_Factory(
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
   * Each call builds a new stepper and calls every provider once, so whether steps are shared
   * between steppers depends on the providers' scope.
   */
  @Override
  public GiftCardCloseFlowStepper get() {
    GiftCardCloseFlowStepper instance = newInstance();
    GiftCardCloseFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardCloseFlowStepper_MembersInjector.injectExpressGiftCardCloseCreatorFlowStep(
        instance, expressGiftCardCloseCreatorFlowStepProvider.get());
    GiftCardCloseFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardCloseFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    GiftCardCloseFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    GiftCardCloseFlowStepper_MembersInjector.injectGiftCardCloseResponseBuilderFlowStep(
        instance, giftCardCloseResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor with the same parameter order; swapping two providers of
   * different types would not compile.
   */
  public static GiftCardCloseFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardCloseCreatorFlowStep> expressGiftCardCloseCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardCloseResponseBuilderFlowStep> giftCardCloseResponseBuilderFlowStepProvider) {
    return new GiftCardCloseFlowStepper_Factory(
        cardInputRetrieverFlowStepProvider, 
        expressGiftCardCloseCreatorFlowStepProvider, 
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardCloseResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with all step fields null; if initializeFlow ran on it unchanged, the step
   * list would contain six nulls.
   */
  public static GiftCardCloseFlowStepper newInstance() {
    return new GiftCardCloseFlowStepper();
  }
}
