/*
 * Supplies SaleResponseFactory objects to Dagger. Each one wraps the FinancialCardFactory that the
 * injected provider returns when get() is called.
 */
package com.tordero.triposmobilesdk.utilities;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a SaleResponseFactory around a FinancialCardFactory taken from the
 * provider.
 */
public final class SaleResponseFactory_Factory implements Factory<SaleResponseFactory> {
  private final Provider<FinancialCardFactory> cardFactoryProvider;

  public SaleResponseFactory_Factory(Provider<FinancialCardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public SaleResponseFactory get() {
    // The provider is asked again on every get(), so each SaleResponseFactory wraps whatever card
    // factory the provider hands out at that moment.
    return newInstance(cardFactoryProvider.get());
  }

  public static SaleResponseFactory_Factory create(
      Provider<FinancialCardFactory> cardFactoryProvider) {
    // Unlike FinancialCardFactory_Factory.create(), this builds a new factory object on each call,
    // because each one holds its own provider.
    return new SaleResponseFactory_Factory(cardFactoryProvider);
  }

  public static SaleResponseFactory newInstance(FinancialCardFactory cardFactory) {
    return new SaleResponseFactory(cardFactory);
  }
}
