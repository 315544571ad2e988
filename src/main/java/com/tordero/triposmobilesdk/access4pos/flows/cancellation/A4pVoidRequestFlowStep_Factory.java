/*
 * Creates A4pVoidRequestFlowStep objects, each given an Access4PosGateway and a
 * HostMessageCounter. The two providers are stored once and queried on every get() call, so the
 * factory itself holds no step state. create() wraps a given pair of providers in a new factory,
 * while newInstance() skips providers and takes the gateway and counter as plain arguments.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pVoidRequestFlowStep_Factory implements Factory<A4pVoidRequestFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pVoidRequestFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pVoidRequestFlowStep get() {
    // Both providers are read on each call. If HostMessageCounter is bound as one shared object,
    // every request step built here uses that same counter.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pVoidRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pVoidRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  public static A4pVoidRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pVoidRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
