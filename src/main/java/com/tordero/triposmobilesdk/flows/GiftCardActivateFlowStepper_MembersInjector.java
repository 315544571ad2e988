/*
 * Fills the three step fields of an existing GiftCardActivateFlowStepper. injectMembers pulls one
 * object from each stored provider and assigns it. The static inject methods do the bare field
 * assignment, and GiftCardActivateFlowStepper_Factory also calls them, so both paths set the
 * fields the same way. The assignments reach package-private fields, which works only because this
 * class lives in the stepper's package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardActivateFlowStepper_MembersInjector
    implements MembersInjector<GiftCardActivateFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<GiftCardActivateTransactionFlowSelectorFlowStep>
      giftCardActivateTransactionFlowSelectorFlowStepProvider;

  private final Provider<GiftCardActivateResponseBuilderFlowStep>
      giftCardActivateResponseBuilderFlowStepProvider;

  public GiftCardActivateFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<GiftCardActivateTransactionFlowSelectorFlowStep>
          giftCardActivateTransactionFlowSelectorFlowStepProvider,
      Provider<GiftCardActivateResponseBuilderFlowStep>
          giftCardActivateResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.giftCardActivateTransactionFlowSelectorFlowStepProvider =
        giftCardActivateTransactionFlowSelectorFlowStepProvider;
    this.giftCardActivateResponseBuilderFlowStepProvider =
        giftCardActivateResponseBuilderFlowStepProvider;
  }

  /**
   * Returns a new injector on each call. It keeps the providers, not the objects they supply, so
   * those objects are fetched only when injectMembers runs.
   */
  public static MembersInjector<GiftCardActivateFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<GiftCardActivateTransactionFlowSelectorFlowStep>
          giftCardActivateTransactionFlowSelectorFlowStepProvider,
      Provider<GiftCardActivateResponseBuilderFlowStep>
          giftCardActivateResponseBuilderFlowStepProvider) {
    return new GiftCardActivateFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        giftCardActivateTransactionFlowSelectorFlowStepProvider,
        giftCardActivateResponseBuilderFlowStepProvider);
  }

  /**
   * Calls each provider in the order card input retriever, transaction selector, response builder.
   * A provider that throws leaves the later fields unset on the instance.
   */
  @Override
  public void injectMembers(GiftCardActivateFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectGiftCardActivateTransactionFlowSelectorFlowStep(
        instance, giftCardActivateTransactionFlowSelectorFlowStepProvider.get());
    injectGiftCardActivateResponseBuilderFlowStep(
        instance, giftCardActivateResponseBuilderFlowStepProvider.get());
  }

  /**
   * Overwrites whatever the field held. A null step is accepted and clears the field, while a null
   * instance throws NullPointerException.
   */
  public static void injectCardInputRetrieverFlowStep(
      GiftCardActivateFlowStepper instance, CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectGiftCardActivateTransactionFlowSelectorFlowStep(
      GiftCardActivateFlowStepper instance,
      GiftCardActivateTransactionFlowSelectorFlowStep giftCardActivateTransactionFlowSelectorFlowStep) {
    instance.giftCardActivateTransactionFlowSelectorFlowStep =
        giftCardActivateTransactionFlowSelectorFlowStep;
  }

  /**
   * Same contract as the other two static setters: a direct field write with no checks.
   */
  public static void injectGiftCardActivateResponseBuilderFlowStep(
      GiftCardActivateFlowStepper instance,
      GiftCardActivateResponseBuilderFlowStep giftCardActivateResponseBuilderFlowStep) {
    instance.giftCardActivateResponseBuilderFlowStep = giftCardActivateResponseBuilderFlowStep;
  }
}
