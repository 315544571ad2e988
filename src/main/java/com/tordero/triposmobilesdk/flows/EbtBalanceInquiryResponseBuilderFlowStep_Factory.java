/*
 * Supplies EbtBalanceInquiryResponseBuilderFlowStep through constructor injection. get() asks the
 * CardFactory provider for a value and passes it straight to the step's constructor, so no
 * separate field injection is needed.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EbtBalanceInquiryResponseBuilderFlowStep_Factory
    implements Factory<EbtBalanceInquiryResponseBuilderFlowStep> {
  private final Provider<CardFactory> cardFactoryProvider;

  public EbtBalanceInquiryResponseBuilderFlowStep_Factory(
      Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public EbtBalanceInquiryResponseBuilderFlowStep get() {
    // A new step object is built on every call, while the CardFactory it receives follows its
    // provider's scope.
    return newInstance(cardFactoryProvider.get());
  }

  public static EbtBalanceInquiryResponseBuilderFlowStep_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new EbtBalanceInquiryResponseBuilderFlowStep_Factory(cardFactoryProvider);
  }

  public static EbtBalanceInquiryResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
    return new EbtBalanceInquiryResponseBuilderFlowStep(cardFactory);
  }
}
