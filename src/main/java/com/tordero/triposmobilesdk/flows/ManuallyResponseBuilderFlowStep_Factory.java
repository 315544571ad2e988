/*
 * Supplies ManuallyResponseBuilderFlowStep instances through Dagger's Factory interface. get()
 * asks the stored Provider for a CardFactory on every call and passes it to newInstance, which
 * calls the constructor, so each get() builds a new step. create wraps a provider in a new
 * factory.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManuallyResponseBuilderFlowStep_Factory
        implements Factory<ManuallyResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public ManuallyResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public ManuallyResponseBuilderFlowStep get() {
    // The provider is queried on every call, so whether steps share one CardFactory depends on how
    // that provider is bound.
    return newInstance(cardFactoryProvider.get());
  }

  public static ManuallyResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new ManuallyResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static ManuallyResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new ManuallyResponseBuilderFlowStep(cardFactory);
  }
}
