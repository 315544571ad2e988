/*
 * Builds A4pAuthorizationCancellationRequestFlowStep objects for Dagger. The constructor stores
 * the three providers. Each get() call asks all three for a value and passes the values to
 * newInstance in a fixed order: gateway, authorization response factory, cancellation helper.
 * newInstance calls the flow step constructor with that same order. create() is a static shortcut
 * that wraps the providers in a new factory. newInstance can also be called directly with ready
 * objects, bypassing the providers.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pAuthorizationCancellationRequestFlowStep_Factory
    implements Factory<A4pAuthorizationCancellationRequestFlowStep> {
  private final Provider<Access4PosGateway> gatewayProvider;

  private final Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider;

  private final Provider<TransactionCancellationHelper> transactionCancellationHelperProvider;

  public A4pAuthorizationCancellationRequestFlowStep_Factory(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider,
      Provider<TransactionCancellationHelper> transactionCancellationHelperProvider) {
    this.gatewayProvider = gatewayProvider;
    this.authorizationResponseFactoryProvider = authorizationResponseFactoryProvider;
    this.transactionCancellationHelperProvider = transactionCancellationHelperProvider;
  }

  @Override
  public A4pAuthorizationCancellationRequestFlowStep get() {
    // The providers are read on every call and nothing is cached here, so whether steps share one
    // gateway or get separate ones depends on how those providers are bound.
    return newInstance(
        gatewayProvider.get(),
        authorizationResponseFactoryProvider.get(),
        transactionCancellationHelperProvider.get());
  }

  public static A4pAuthorizationCancellationRequestFlowStep_Factory create(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider,
      Provider<TransactionCancellationHelper> transactionCancellationHelperProvider) {
    return new A4pAuthorizationCancellationRequestFlowStep_Factory(
        gatewayProvider,
        authorizationResponseFactoryProvider,
        transactionCancellationHelperProvider);
  }

  public static A4pAuthorizationCancellationRequestFlowStep newInstance(
      Access4PosGateway gateway,
      AuthorizationResponseFactory authorizationResponseFactory,
      TransactionCancellationHelper transactionCancellationHelper) {
    return new A4pAuthorizationCancellationRequestFlowStep(
        gateway, authorizationResponseFactory, transactionCancellationHelper);
  }
}
