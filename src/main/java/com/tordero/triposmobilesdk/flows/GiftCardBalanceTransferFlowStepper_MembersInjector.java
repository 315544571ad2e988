/*
 * Sets the six flow step fields of an existing GiftCardBalanceTransferFlowStepper. injectMembers
 * pulls one value from each stored Provider and hands it to a static setter, and each setter
 * writes straight into the package-private field. The static setters are also called by
 * GiftCardBalanceTransferFlowStepper_Factory, so creation and later injection share one code path
 * for each field.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Follows the dagger MembersInjector contract for instances that were constructed elsewhere.
 */
public final class GiftCardBalanceTransferFlowStepper_MembersInjector
    implements MembersInjector<GiftCardBalanceTransferFlowStepper> {
  /**
   * These providers mirror the factory's fields, one for each step field of the stepper, and are
   * resolved only inside injectMembers.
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
   * The argument order here is the same as in create() and in the factory constructor.
   */
  public GiftCardBalanceTransferFlowStepper_MembersInjector(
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
   * Returns the interface type, so callers depend only on injectMembers and not on this class.
   */
  public static MembersInjector<GiftCardBalanceTransferFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardBalanceTransferCreatorFlowStep>
          expressGiftCardBalanceTransferCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardBalanceTransferResponseBuilderFlowStep>
          giftCardBalanceTransferResponseBuilderFlowStepProvider) {
    return new GiftCardBalanceTransferFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        expressGiftCardBalanceTransferCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardBalanceTransferResponseBuilderFlowStepProvider);
  }

  /**
   * Fields are set in the same order as the stepper declares them. Each call asks its provider for
   * a value again, so injecting the same instance twice may replace its steps with new objects.
   */
  @Override
  public void injectMembers(GiftCardBalanceTransferFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressGiftCardBalanceTransferCreatorFlowStep(
        instance, expressGiftCardBalanceTransferCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectGiftCardBalanceTransferResponseBuilderFlowStep(
        instance, giftCardBalanceTransferResponseBuilderFlowStepProvider.get());
  }

  /**
   * This setter and the ones below assign the field directly, with no null check, so a null from a
   * provider leaves that step null until initializeFlow puts it in the list.
   */
  public static void injectCardInputRetrieverFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  /**
   * The value is typed as Object and cast on assignment. Passing any other type throws
   * ClassCastException at this point, not later when the flow runs.
   */
  public static void injectExpressGiftCardBalanceTransferCreatorFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      Object expressGiftCardBalanceTransferCreatorFlowStep) {
    instance.expressGiftCardBalanceTransferCreatorFlowStep =
        (ExpressGiftCardBalanceTransferCreatorFlowStep) expressGiftCardBalanceTransferCreatorFlowStep;
  }

  /**
   * This is a plain typed assignment with no cast, unlike the two Object-typed setters.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Like the creator setter, this takes Object and casts it to the response builder type, throwing
   * ClassCastException on a mismatch.
   */
  public static void injectGiftCardBalanceTransferResponseBuilderFlowStep(
      GiftCardBalanceTransferFlowStepper instance,
      Object giftCardBalanceTransferResponseBuilderFlowStep) {
    instance.giftCardBalanceTransferResponseBuilderFlowStep =
        (GiftCardBalanceTransferResponseBuilderFlowStep) giftCardBalanceTransferResponseBuilderFlowStep;
  }
}
