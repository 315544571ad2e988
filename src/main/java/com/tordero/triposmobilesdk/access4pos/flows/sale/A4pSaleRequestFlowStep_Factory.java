/*
 * Creates A4pSaleRequestFlowStep objects from an Access4PosGateway and a HostMessageCounter. Each
 * is drawn from its provider every time get() runs and passed, in that order, to newInstance.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pSaleRequestFlowStep_Factory implements Factory<A4pSaleRequestFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pSaleRequestFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pSaleRequestFlowStep get() {
    // Builds a fresh step on each call; if the counter provider returns one shared
    // HostMessageCounter, every step built here uses that same counter instance.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pSaleRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pSaleRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  /**
   * Lets a caller supply the gateway and counter directly, skipping the providers.
   */
  public static A4pSaleRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pSaleRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
