/*
 * Dagger factory that builds GiftCardUnloadResponseBuilderFlowStep by handing the CardFactory from
 * its provider to the step's constructor.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardUnloadResponseBuilderFlowStep_Factory
    implements Factory<GiftCardUnloadResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardUnloadResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardUnloadResponseBuilderFlowStep get() {
    // Queries the provider once per call, so each step gets whatever CardFactory the provider
    // yields at that moment.
    return newInstance(cardFactoryProvider.get());
  }

  public static GiftCardUnloadResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardUnloadResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  /**
   * Direct constructor call for a caller that already holds a CardFactory.
   */
  public static GiftCardUnloadResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new GiftCardUnloadResponseBuilderFlowStep(cardFactory);
  }
}
