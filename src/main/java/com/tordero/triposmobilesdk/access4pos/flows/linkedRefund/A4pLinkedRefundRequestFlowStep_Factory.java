/*
 * Builds A4pLinkedRefundRequestFlowStep objects for Dagger from a gateway provider and a
 * message-counter provider. The factory keeps only the two providers. get() pulls a value from
 * each and hands both, gateway first, to newInstance, which calls the step's constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pLinkedRefundRequestFlowStep_Factory implements Factory<A4pLinkedRefundRequestFlowStep> {
  /**
   * Providers are stored without checks, so a null one fails with NullPointerException only when
   * get() runs, not here.
   */
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pLinkedRefundRequestFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pLinkedRefundRequestFlowStep get() {
    // Each call resolves both providers again. Whether steps share one gateway and one counter
    // depends on how those providers are scoped.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pLinkedRefundRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pLinkedRefundRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  public static A4pLinkedRefundRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pLinkedRefundRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
