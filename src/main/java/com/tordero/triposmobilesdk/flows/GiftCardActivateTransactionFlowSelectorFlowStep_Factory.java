/*
 * Builds GiftCardActivateTransactionFlowSelectorFlowStep objects for Dagger. get() constructs a
 * bare step with newInstance, then fetches a GiftCardActivateParentFlowStep from the stored
 * provider and assigns it through GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardActivateTransactionFlowSelectorFlowStep_Factory
    implements Factory<GiftCardActivateTransactionFlowSelectorFlowStep> {
  private final Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider;

  public GiftCardActivateTransactionFlowSelectorFlowStep_Factory(
      Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider) {
    this.giftCardActivateParentFlowStepProvider = giftCardActivateParentFlowStepProvider;
  }

  @Override
  public GiftCardActivateTransactionFlowSelectorFlowStep get() {
    // The no-argument constructor leaves the parent step field null. The step is usable only after
    // the inject call below, because runStepWork calls methods on that field.
    GiftCardActivateTransactionFlowSelectorFlowStep instance = newInstance();
    GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector
        .injectGiftCardActivateParentFlowStep(
            instance, giftCardActivateParentFlowStepProvider.get());
    return instance;
  }

  public static GiftCardActivateTransactionFlowSelectorFlowStep_Factory create(
      Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider) {
    return new GiftCardActivateTransactionFlowSelectorFlowStep_Factory(
        giftCardActivateParentFlowStepProvider);
  }

  public static GiftCardActivateTransactionFlowSelectorFlowStep newInstance() {
    return new GiftCardActivateTransactionFlowSelectorFlowStep();
  }
}
