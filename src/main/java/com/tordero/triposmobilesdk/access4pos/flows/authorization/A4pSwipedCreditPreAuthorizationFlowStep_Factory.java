/*
 * Supplies the swiped credit pre-authorization step from a gateway provider and a message counter
 * provider. Both are resolved on every get() and passed to newInstance in gateway, counter order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pSwipedCreditPreAuthorizationFlowStep_Factory implements Factory<A4pSwipedCreditPreAuthorizationFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pSwipedCreditPreAuthorizationFlowStep_Factory(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pSwipedCreditPreAuthorizationFlowStep get() {
    // Each call yields a separate step object. Any state shared between these steps comes only
    // through what the two providers return.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pSwipedCreditPreAuthorizationFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pSwipedCreditPreAuthorizationFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  /**
   * Constructs the step without going through providers, for callers that already hold both
   * objects.
   */
  public static A4pSwipedCreditPreAuthorizationFlowStep newInstance(
      Access4PosGateway access4PosGateway, HostMessageCounter hostMessageCounter) {
    return new A4pSwipedCreditPreAuthorizationFlowStep(access4PosGateway, hostMessageCounter);
  }
}
