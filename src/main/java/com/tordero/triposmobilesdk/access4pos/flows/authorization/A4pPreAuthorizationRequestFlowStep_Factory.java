/*
 * Supplies the pre-authorization request step from an Access4PosGateway and a HostMessageCounter.
 * The constructor stores both providers, and get() resolves them, gateway first, on each call
 * before passing them to newInstance.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pPreAuthorizationRequestFlowStep_Factory implements Factory<A4pPreAuthorizationRequestFlowStep> {
  /**
   * The incremental request factory and the swiped pre-authorization factory in this package take
   * the same two provider types, gateway and counter.
   */
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pPreAuthorizationRequestFlowStep_Factory(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pPreAuthorizationRequestFlowStep get() {
    // Each call builds a new request step. If both providers return shared objects, steps built at
    // different times still use the same gateway and counter.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pPreAuthorizationRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pPreAuthorizationRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  /**
   * Builds the step directly when both dependencies are already at hand; the gateway comes first
   * and the counter second, as in the constructor.
   */
  public static A4pPreAuthorizationRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pPreAuthorizationRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
