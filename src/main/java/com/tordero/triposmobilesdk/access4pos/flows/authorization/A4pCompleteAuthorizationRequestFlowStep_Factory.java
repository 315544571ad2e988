/*
 * Builds A4pCompleteAuthorizationRequestFlowStep objects for Dagger from an Access4PosGateway and
 * a HostMessageCounter. get() resolves both providers on every call, gateway first, and passes
 * them to newInstance, which calls the two-argument constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pCompleteAuthorizationRequestFlowStep_Factory
    implements Factory<A4pCompleteAuthorizationRequestFlowStep> {
  private final Provider<Access4PosGateway> gatewayProvider;

  /**
   * The counter comes from its own provider. HostMessageCounter_Factory makes a new counter on
   * every get(), so whether all steps built here share one counter depends on how
   * HostMessageCounter is bound.
   */
  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pCompleteAuthorizationRequestFlowStep_Factory(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.gatewayProvider = gatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pCompleteAuthorizationRequestFlowStep get() {
    return newInstance(gatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pCompleteAuthorizationRequestFlowStep_Factory create(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pCompleteAuthorizationRequestFlowStep_Factory(gatewayProvider, hostMessageCounterProvider);
  }

  public static A4pCompleteAuthorizationRequestFlowStep newInstance(
      Access4PosGateway gateway, HostMessageCounter hostMessageCounter) {
    return new A4pCompleteAuthorizationRequestFlowStep(gateway, hostMessageCounter);
  }
}
