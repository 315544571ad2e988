/*
 * Builds A4pCaptureRequestCreatorFlowStep objects in two stages: a no-argument constructor, then
 * field injection of a HostMessageCounter through
 * A4pCaptureRequestCreatorFlowStep_MembersInjector. The counter provider is read once per get()
 * call, after the step exists.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pCaptureRequestCreatorFlowStep_Factory implements Factory<A4pCaptureRequestCreatorFlowStep> {
  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pCaptureRequestCreatorFlowStep_Factory(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  @Override
  public A4pCaptureRequestCreatorFlowStep get() {
    A4pCaptureRequestCreatorFlowStep instance = newInstance();
    // A step obtained from newInstance() alone has not yet received a counter; this line supplies
    // one before the step is returned.
    A4pCaptureRequestCreatorFlowStep_MembersInjector.injectHostMessageCounter(instance, hostMessageCounterProvider.get());
    return instance;
  }

  public static A4pCaptureRequestCreatorFlowStep_Factory create(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pCaptureRequestCreatorFlowStep_Factory(hostMessageCounterProvider);
  }

  public static A4pCaptureRequestCreatorFlowStep newInstance() {
    return new A4pCaptureRequestCreatorFlowStep();
  }
}
