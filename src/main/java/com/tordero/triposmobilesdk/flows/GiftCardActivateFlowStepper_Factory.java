/*
 * Builds GiftCardActivateFlowStepper objects for Dagger. It holds one provider per injected step.
 * On each get(), it constructs a bare stepper through newInstance and then fills its three step
 * fields with the static setters of GiftCardActivateFlowStepper_MembersInjector. Each get() call
 * asks every provider once, so whether steppers share step objects depends on how those providers
 * are bound. The static create method is a plain wrapper over the constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardActivateFlowStepper_Factory implements Factory<GiftCardActivateFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<GiftCardActivateTransactionFlowSelectorFlowStep>
      giftCardActivateTransactionFlowSelectorFlowStepProvider;

  private final Provider<GiftCardActivateResponseBuilderFlowStep>
      giftCardActivateResponseBuilderFlowStepProvider;

  public GiftCardActivateFlowStepper_Factory(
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

  @Override
  public GiftCardActivateFlowStepper get() {
    // The no-argument constructor leaves the step fields null. The three inject calls below must
    // all run before the stepper is used, or initializeFlow would put nulls into its step list.
    GiftCardActivateFlowStepper instance = newInstance();
    GiftCardActivateFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardActivateFlowStepper_MembersInjector.injectGiftCardActivateTransactionFlowSelectorFlowStep(
        instance, giftCardActivateTransactionFlowSelectorFlowStepProvider.get());
    GiftCardActivateFlowStepper_MembersInjector.injectGiftCardActivateResponseBuilderFlowStep(
        instance, giftCardActivateResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static GiftCardActivateFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<GiftCardActivateTransactionFlowSelectorFlowStep>
          giftCardActivateTransactionFlowSelectorFlowStepProvider,
      Provider<GiftCardActivateResponseBuilderFlowStep>
          giftCardActivateResponseBuilderFlowStepProvider) {
    return new GiftCardActivateFlowStepper_Factory(
        cardInputRetrieverFlowStepProvider,
        giftCardActivateTransactionFlowSelectorFlowStepProvider,
        giftCardActivateResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper whose step fields are still null; only get() fills them.
   */
  public static GiftCardActivateFlowStepper newInstance() {
    return new GiftCardActivateFlowStepper();
  }
}
