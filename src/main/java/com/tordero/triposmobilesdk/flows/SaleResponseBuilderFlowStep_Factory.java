/*
 * Lets Dagger create a SaleResponseBuilderFlowStep by pulling a SaleResponseFactory from the
 * stored provider and passing it to the step's constructor.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.SaleResponseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleResponseBuilderFlowStep_Factory
    implements Factory<SaleResponseBuilderFlowStep> {
  private final Provider<SaleResponseFactory> saleResponseFactoryProvider;

  public SaleResponseBuilderFlowStep_Factory(
      Provider<SaleResponseFactory> saleResponseFactoryProvider) {
    this.saleResponseFactoryProvider = saleResponseFactoryProvider;
  }

  @Override
  public SaleResponseBuilderFlowStep get() {
    // The provider is queried on every get call, so each step receives whatever instance that
    // provider's binding yields at that moment.
    return newInstance(saleResponseFactoryProvider.get());
  }

  public static SaleResponseBuilderFlowStep_Factory create(
      Provider<SaleResponseFactory> saleResponseFactoryProvider) {
    return new SaleResponseBuilderFlowStep_Factory(saleResponseFactoryProvider);
  }

  public static SaleResponseBuilderFlowStep newInstance(SaleResponseFactory saleResponseFactory) {
    return new SaleResponseBuilderFlowStep(saleResponseFactory);
  }
}
