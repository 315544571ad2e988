/*
 * Builds A4pSettlementFlowStep objects for Dagger. create stores the gateway and counter
 * providers, and each get call pulls one value from each provider and passes both to newInstance,
 * which calls the step's constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.settlement;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pSettlementFlowStep_Factory implements Factory<A4pSettlementFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pSettlementFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pSettlementFlowStep get() {
    // Providers are read on each call rather than at construction, so every step gets whatever
    // instance its provider supplies at that moment, whether shared or fresh.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pSettlementFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pSettlementFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly, without any providers.
   */
  public static A4pSettlementFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pSettlementFlowStep(access4PosGateway, hostMessageCounter);
  }
}
