/*
 * Factory for CreateTokenResponseBuilderFlowStep: get() pulls a CardFactory from its provider on
 * every call and builds a new step with it, while newInstance lets a caller pass a CardFactory
 * directly without any provider.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTokenResponseBuilderFlowStep_Factory implements Factory<CreateTokenResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public CreateTokenResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public CreateTokenResponseBuilderFlowStep get() {
    // Each call constructs a fresh step; no instance is cached here.
    return newInstance(cardFactoryProvider.get());
  }

  public static CreateTokenResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new CreateTokenResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static CreateTokenResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new CreateTokenResponseBuilderFlowStep(cardFactory);
  }
}
