/*
 * Dagger factory that builds an EbtVoucherResponseBuilderFlowStep, resolving its CardFactory
 * dependency through a provider.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbtVoucherResponseBuilderFlowStep_Factory implements Factory<EbtVoucherResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public EbtVoucherResponseBuilderFlowStep_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public EbtVoucherResponseBuilderFlowStep get() {
    // Asks the provider for a CardFactory on every call, so each get returns a new step object.
    return newInstance(cardFactoryProvider.get());
  }

  public static EbtVoucherResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new EbtVoucherResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  /**
   * Skips the provider entirely; the caller supplies the CardFactory directly.
   */
  public static EbtVoucherResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new EbtVoucherResponseBuilderFlowStep(cardFactory);
  }
}
