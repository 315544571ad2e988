/*
 * Dagger factory for the response builder step. Each get() takes a CardFactory from the provider
 * and passes it to newInstance, so every call builds a new step.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardBalanceInquiryResponseBuilderFlowStep_Factory implements Factory<GiftCardBalanceInquiryResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardBalanceInquiryResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardBalanceInquiryResponseBuilderFlowStep get() {
    return newInstance(cardFactoryProvider.get());
  }

  public static GiftCardBalanceInquiryResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardBalanceInquiryResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  /**
   * Builds the step directly from a CardFactory the caller already holds, with no provider
   * involved.
   */
  public static GiftCardBalanceInquiryResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new GiftCardBalanceInquiryResponseBuilderFlowStep(cardFactory);
  }
}
