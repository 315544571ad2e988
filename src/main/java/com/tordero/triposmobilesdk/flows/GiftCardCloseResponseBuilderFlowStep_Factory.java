/*
 * Dagger factory that creates GiftCardCloseResponseBuilderFlowStep, taking its CardFactory from a
 * provider.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardCloseResponseBuilderFlowStep_Factory
    implements Factory<GiftCardCloseResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public GiftCardCloseResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public GiftCardCloseResponseBuilderFlowStep get() {
    // The provider is asked again on each call, and every call builds a new step.
    return new GiftCardCloseResponseBuilderFlowStep(cardFactoryProvider.get());
  }

  public static GiftCardCloseResponseBuilderFlowStep_Factory create(
          Provider<CardFactory> cardFactoryProvider) {
    return new GiftCardCloseResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }
  /**
   * Builds the step straight from a given CardFactory, with no provider involved.
   */
  public static GiftCardCloseResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new GiftCardCloseResponseBuilderFlowStep(cardFactory);
  }
}
