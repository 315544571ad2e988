/*
 * Builds A4pSaleCancellationRequestFlowStep objects from three services rather than from child
 * steps: the Access4PosGateway, a SaleResponseFactory and a TransactionCancellationHelper. get()
 * reads the three providers and passes their values, in that order, to newInstance, which calls
 * the step's constructor. create() and the constructor only store the providers.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper;
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pSaleCancellationRequestFlowStep_Factory implements Factory<A4pSaleCancellationRequestFlowStep> {
  /**
   * Named gatewayProvider here, while the sale request factory calls the same dependency
   * access4PosGatewayProvider; Dagger injects by type, not by field name.
   */
  private final Provider<Access4PosGateway> gatewayProvider;

  private final Provider<SaleResponseFactory> saleResponseFactoryProvider;

  private final Provider<TransactionCancellationHelper> transactionCancellationHelperProvider;

  public A4pSaleCancellationRequestFlowStep_Factory(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<SaleResponseFactory> saleResponseFactoryProvider,
      Provider<TransactionCancellationHelper> transactionCancellationHelperProvider) {
    this.gatewayProvider = gatewayProvider;
    this.saleResponseFactoryProvider = saleResponseFactoryProvider;
    this.transactionCancellationHelperProvider = transactionCancellationHelperProvider;
  }

  @Override
  public A4pSaleCancellationRequestFlowStep get() {
    // Every call returns a new cancellation step; whether the gateway and helper objects are
    // shared across steps depends on the providers' bindings.
    return newInstance(gatewayProvider.get(), saleResponseFactoryProvider.get(), transactionCancellationHelperProvider.get());
  }

  public static A4pSaleCancellationRequestFlowStep_Factory create(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<SaleResponseFactory> saleResponseFactoryProvider,
      Provider<TransactionCancellationHelper> transactionCancellationHelperProvider) {
    return new A4pSaleCancellationRequestFlowStep_Factory(gatewayProvider, saleResponseFactoryProvider, transactionCancellationHelperProvider);
  }

  public static A4pSaleCancellationRequestFlowStep newInstance(Access4PosGateway gateway,
      SaleResponseFactory saleResponseFactory,
      TransactionCancellationHelper transactionCancellationHelper) {
    return new A4pSaleCancellationRequestFlowStep(gateway, saleResponseFactory, transactionCancellationHelper);
  }
}
