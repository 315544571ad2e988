/*
 * Copies six flow steps into a GiftCardReloadFlowStepper for Dagger. The Providers are kept from
 * construction, which is normally reached through create. Each injectMembers call then asks every
 * Provider for one value and passes it to the matching static inject method, which writes that
 * field of the stepper directly. Whether two calls get the same step objects depends on how each
 * Provider is bound. The static inject methods can also be called alone to set a single field, for
 * example from a test.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the step fields are filled on a stepper that has already
 * been constructed rather than through its constructor.
 */
public final class GiftCardReloadFlowStepper_MembersInjector
    implements MembersInjector<GiftCardReloadFlowStepper> {
  /**
   * Each Provider is held for the injector's lifetime and queried anew on every injectMembers
   * call. None is checked for null, so a null Provider fails only when injection runs.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardReloadCreatorFlowStep>
      expressGiftCardReloadCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardReloadResponseBuilderFlowStep>
      giftCardReloadResponseBuilderFlowStepProvider;

  public GiftCardReloadFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardReloadCreatorFlowStep> expressGiftCardReloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardReloadResponseBuilderFlowStep>
          giftCardReloadResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardReloadCreatorFlowStepProvider =
        expressGiftCardReloadCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider =
        expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardReloadResponseBuilderFlowStepProvider =
        giftCardReloadResponseBuilderFlowStepProvider;
  }

  /**
   * Same as calling the constructor. The six Provider types all differ, so passing the arguments
   * in the wrong order fails to compile instead of swapping steps.
   */
  public static MembersInjector<GiftCardReloadFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardReloadCreatorFlowStep> expressGiftCardReloadCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardReloadResponseBuilderFlowStep>
          giftCardReloadResponseBuilderFlowStepProvider) {
    return new GiftCardReloadFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        expressGiftCardReloadCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardReloadResponseBuilderFlowStepProvider);
  }

  /**
   * Fills the step fields one by one in declaration order, each independent of the others. If a
   * Provider throws, the earlier fields are already set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(GiftCardReloadFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressGiftCardReloadCreatorFlowStep(
        instance, expressGiftCardReloadCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectGiftCardReloadResponseBuilderFlowStep(
        instance, giftCardReloadResponseBuilderFlowStepProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null leaves the stepper without that
   * step. The other five inject methods work the same way for their own field.
   */
  public static void injectCardInputRetrieverFlowStep(
      GiftCardReloadFlowStepper instance, CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectExpressGiftCardReloadCreatorFlowStep(
      GiftCardReloadFlowStepper instance,
      ExpressGiftCardReloadCreatorFlowStep expressGiftCardReloadCreatorFlowStep) {
    instance.expressGiftCardReloadCreatorFlowStep = expressGiftCardReloadCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      GiftCardReloadFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      GiftCardReloadFlowStepper instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      GiftCardReloadFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  public static void injectGiftCardReloadResponseBuilderFlowStep(
      GiftCardReloadFlowStepper instance,
      GiftCardReloadResponseBuilderFlowStep giftCardReloadResponseBuilderFlowStep) {
    instance.giftCardReloadResponseBuilderFlowStep = giftCardReloadResponseBuilderFlowStep;
  }
}
