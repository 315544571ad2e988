/*
 * Supplies the incremental authorization request step. Its Access4PosGateway and
 * HostMessageCounter are obtained from their providers on each get() call and passed to
 * newInstance in that order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pIncrementAuthorizationRequestFlowStep_Factory implements Factory<A4pIncrementAuthorizationRequestFlowStep> {
  private final Provider<Access4PosGateway> gatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pIncrementAuthorizationRequestFlowStep_Factory(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.gatewayProvider = gatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pIncrementAuthorizationRequestFlowStep get() {
    // Each call builds a new request step. If the counter provider hands out one shared
    // HostMessageCounter, every step built here uses that same counter.
    return newInstance(gatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pIncrementAuthorizationRequestFlowStep_Factory create(
      Provider<Access4PosGateway> gatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pIncrementAuthorizationRequestFlowStep_Factory(gatewayProvider, hostMessageCounterProvider);
  }

  /**
   * Direct construction path for callers that already hold both the gateway and the counter.
   */
  public static A4pIncrementAuthorizationRequestFlowStep newInstance(Access4PosGateway gateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pIncrementAuthorizationRequestFlowStep(gateway, hostMessageCounter);
  }
}
