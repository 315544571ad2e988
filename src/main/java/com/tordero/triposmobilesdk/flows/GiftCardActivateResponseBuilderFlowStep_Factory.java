/*
 * Builds GiftCardActivateResponseBuilderFlowStep objects for Dagger. Each get() fetches a
 * CardFactory from the provider and passes it to the step's constructor through newInstance.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardActivateResponseBuilderFlowStep_Factory
    implements Factory<GiftCardActivateResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardActivateResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardActivateResponseBuilderFlowStep get() {
    // The dependency goes through the constructor, so the step is complete once built.
    return newInstance(cardFactoryProvider.get());
  }

  public static GiftCardActivateResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardActivateResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static GiftCardActivateResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new GiftCardActivateResponseBuilderFlowStep(cardFactory);
  }
}
