/*
 * Dagger factory for RefundResponseBuilderFlowStep. get() takes a CardFactory from the provider
 * and passes it to the constructor through newInstance, so every call builds a new step. create
 * wraps a provider, and newInstance lets a caller pass the CardFactory directly.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundResponseBuilderFlowStep_Factory implements Factory<RefundResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public RefundResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public RefundResponseBuilderFlowStep get() {
    return newInstance(cardFactoryProvider.get());
  }

  public static RefundResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new RefundResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static RefundResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new RefundResponseBuilderFlowStep(cardFactory);
  }
}
