/*
 * Dagger factory that builds a new GiftCardReloadResponseBuilderFlowStep from the CardFactory
 * Provider each time get is called.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardReloadResponseBuilderFlowStep_Factory
    implements Factory<GiftCardReloadResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardReloadResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardReloadResponseBuilderFlowStep get() {
    return newInstance(cardFactoryProvider.get());
  }

  public static GiftCardReloadResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardReloadResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  /**
   * Static path that skips the Provider, for callers that already hold a CardFactory. get reads
   * the Provider once per call and then uses this method.
   */
  public static GiftCardReloadResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new GiftCardReloadResponseBuilderFlowStep(cardFactory);
  }
}
