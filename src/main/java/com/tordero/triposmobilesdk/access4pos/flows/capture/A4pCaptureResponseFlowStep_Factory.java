/*
 * Creates A4pCaptureResponseFlowStep objects by passing a HostMessageCounter into the constructor.
 * The counter comes from a provider stored by create() or the constructor and is fetched again on
 * each get() call. newInstance() accepts the counter directly.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pCaptureResponseFlowStep_Factory implements Factory<A4pCaptureResponseFlowStep> {
  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pCaptureResponseFlowStep_Factory(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pCaptureResponseFlowStep get() {
    // Unlike the capture request creator, this step receives its counter through the constructor
    // rather than through a later field injection.
    return newInstance(hostMessageCounterProvider.get());
  }

  public static A4pCaptureResponseFlowStep_Factory create(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pCaptureResponseFlowStep_Factory(hostMessageCounterProvider);
  }

  public static A4pCaptureResponseFlowStep newInstance(HostMessageCounter hostMessageCounter) {
    return new A4pCaptureResponseFlowStep(hostMessageCounter);
  }
}
