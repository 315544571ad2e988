/*
 * Builds A4pRefundRequestFlowStep objects for Dagger from an Access4PosGateway provider and a
 * HostMessageCounter provider. It is wired the same way as the linked-refund request factory:
 * get() resolves both providers, and newInstance passes them to the constructor, gateway first.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pRefundRequestFlowStep_Factory implements Factory<A4pRefundRequestFlowStep> {
  /**
   * Kept as a provider so the gateway is looked up for each step, not when the factory is made.
   */
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pRefundRequestFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pRefundRequestFlowStep get() {
    // If the counter binding is unscoped, each step gets its own counter. Sharing one count across
    // steps needs a scoped binding.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pRefundRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pRefundRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  public static A4pRefundRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pRefundRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
