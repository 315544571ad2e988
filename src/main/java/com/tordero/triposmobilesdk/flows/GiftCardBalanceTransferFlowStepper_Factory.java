/*
 * Creates ready-to-use GiftCardBalanceTransferFlowStepper objects for dependency injection. It
 * holds one Provider per step field, builds a bare stepper through the no-argument constructor and
 * then sets each step field through the members injector's static methods. The stepper that comes
 * back has all six steps set, but its step list is still empty until initializeFlow is called.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the dagger Factory contract, so the container calls get() whenever it needs a
 * stepper.
 */
public final class GiftCardBalanceTransferFlowStepper_Factory implements Factory<GiftCardBalanceTransferFlowStepper> {
  /**
   * Each provider is kept rather than resolved here, so the step objects are looked up again on
   * every get() call.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardBalanceTransferCreatorFlowStep>
      expressGiftCardBalanceTransferCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardBalanceTransferResponseBuilderFlowStep>
      giftCardBalanceTransferResponseBuilderFlowStepProvider;

  /**
   * The argument order must match create() and the members injector, since all three pass the same
   * six providers in the same order.
   */
  public GiftCardBalanceTransferFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardBalanceTransferCreatorFlowStep>
          expressGiftCardBalanceTransferCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardBalanceTransferResponseBuilderFlowStep>
          giftCardBalanceTransferResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardBalanceTransferCreatorFlowStepProvider =
        expressGiftCardBalanceTransferCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardBalanceTransferResponseBuilderFlowStepProvider =
        giftCardBalanceTransferResponseBuilderFlowStepProvider;
  }

  /**
   * get() calls each provider once per stepper. Whether steps are shared between steppers depends
   * on how those providers are scoped, not on this code. Injection follows the same order as the
   * fields, and it all happens before the instance is returned, so callers never see a stepper
   * that is only partly injected.
   */
  @Override
  public GiftCardBalanceTransferFlowStepper get() {
    // The stepper is created with its constructor alone, and the step fields stay null until the
    // calls below run.
    GiftCardBalanceTransferFlowStepper instance = newInstance();
    GiftCardBalanceTransferFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardBalanceTransferFlowStepper_MembersInjector
        .injectExpressGiftCardBalanceTransferCreatorFlowStep(
            instance, expressGiftCardBalanceTransferCreatorFlowStepProvider.get());
    GiftCardBalanceTransferFlowStepper_MembersInjector
        .injectExpressMessageDataProviderFlowStep(
            instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardBalanceTransferFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    GiftCardBalanceTransferFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    GiftCardBalanceTransferFlowStepper_MembersInjector
        .injectGiftCardBalanceTransferResponseBuilderFlowStep(
            instance, giftCardBalanceTransferResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers in a new factory and does no lookups yet.
   */
  public static GiftCardBalanceTransferFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardBalanceTransferCreatorFlowStep>
          expressGiftCardBalanceTransferCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardBalanceTransferResponseBuilderFlowStep>
          giftCardBalanceTransferResponseBuilderFlowStepProvider) {
    return new GiftCardBalanceTransferFlowStepper_Factory(cardInputRetrieverFlowStepProvider,
        expressGiftCardBalanceTransferCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider, giftCardBalanceTransferResponseBuilderFlowStepProvider);
  }

  /**
   * Creates an empty stepper. Its step fields are null until they are injected, so it should not
   * be initialized on its own.
   */
  public static GiftCardBalanceTransferFlowStepper newInstance() {
    return new GiftCardBalanceTransferFlowStepper();
  }
}
