/*
 * Creates GiftCardBalanceTransferResponseBuilderFlowStep objects for dependency injection by
 * getting a CardFactory from the provider on each get() call and passing it to the constructor.
 * newInstance is the direct path when a CardFactory is already at hand.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardBalanceTransferResponseBuilderFlowStep_Factory
    implements Factory<GiftCardBalanceTransferResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardBalanceTransferResponseBuilderFlowStep_Factory(
      Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardBalanceTransferResponseBuilderFlowStep get() {
    return newInstance(cardFactoryProvider.get());
  }

  public static GiftCardBalanceTransferResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardBalanceTransferResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static GiftCardBalanceTransferResponseBuilderFlowStep newInstance(
      CardFactory cardFactory) {
    return new GiftCardBalanceTransferResponseBuilderFlowStep(cardFactory);
  }
}
