/*
 * Creates A4pCaptureRequestFlowStep objects with an Access4PosGateway and a HostMessageCounter,
 * both passed through the step's constructor. The factory holds the two providers from create() or
 * its constructor and asks each for a value on every get() call, handing both to newInstance().
 * newInstance() can also be called on its own with values already in hand.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pCaptureRequestFlowStep_Factory implements Factory<A4pCaptureRequestFlowStep> {
  private final Provider<Access4PosGateway> access4PosGatewayProvider;

  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pCaptureRequestFlowStep_Factory(Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.access4PosGatewayProvider = access4PosGatewayProvider;
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pCaptureRequestFlowStep get() {
    // Arguments go gateway first, then counter, which is the constructor's order; the factory
    // caches neither value.
    return newInstance(access4PosGatewayProvider.get(), hostMessageCounterProvider.get());
  }

  public static A4pCaptureRequestFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGatewayProvider,
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pCaptureRequestFlowStep_Factory(access4PosGatewayProvider, hostMessageCounterProvider);
  }

  public static A4pCaptureRequestFlowStep newInstance(Access4PosGateway access4PosGateway,
      HostMessageCounter hostMessageCounter) {
    return new A4pCaptureRequestFlowStep(access4PosGateway, hostMessageCounter);
  }
}
