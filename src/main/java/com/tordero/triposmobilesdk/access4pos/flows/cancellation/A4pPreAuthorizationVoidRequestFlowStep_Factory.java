/*
 * Creates A4pPreAuthorizationVoidRequestFlowStep objects from two providers, one for the
 * Access4PosGateway and one for the HostMessageCounter. The factory keeps the providers and asks
 * them for values only when get() runs, so each step receives whatever instances the bindings
 * supply at that time. create() returns a new factory on each call, and newInstance() builds a
 * step from values given directly.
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
public final class A4pPreAuthorizationVoidRequestFlowStep_Factory implements Factory<A4pPreAuthorizationVoidRequestFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pPreAuthorizationVoidRequestFlowStep_Factory(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pPreAuthorizationVoidRequestFlowStep get() {
    // The gateway comes first and the counter second, matching the step constructor.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pPreAuthorizationVoidRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pPreAuthorizationVoidRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  public static A4pPreAuthorizationVoidRequestFlowStep newInstance(
      Access4PosGateway access4PosGateway, HostMessageCounter hostMessageCounter) {
    return new A4pPreAuthorizationVoidRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
