/*
 * Fills the hostMessageCounter field of an existing A4pCaptureRequestCreatorFlowStep.
 * injectMembers() reads the stored provider and delegates to the static
 * injectHostMessageCounter(). The matching factory also calls that method directly with its own
 * provider's value, so both paths set the field the same way.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture;

import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pCaptureRequestCreatorFlowStep_MembersInjector implements MembersInjector<A4pCaptureRequestCreatorFlowStep> {
  private final Provider<HostMessageCounter> hostMessageCounterProvider;

  public A4pCaptureRequestCreatorFlowStep_MembersInjector(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    this.hostMessageCounterProvider = hostMessageCounterProvider;
  }

  public static MembersInjector<A4pCaptureRequestCreatorFlowStep> create(
      Provider<HostMessageCounter> hostMessageCounterProvider) {
    return new A4pCaptureRequestCreatorFlowStep_MembersInjector(hostMessageCounterProvider);
  }

  @Override
  public void injectMembers(A4pCaptureRequestCreatorFlowStep instance) {
    injectHostMessageCounter(instance, hostMessageCounterProvider.get());
  }

  public static void injectHostMessageCounter(A4pCaptureRequestCreatorFlowStep instance,
      HostMessageCounter hostMessageCounter) {
    // This is a direct field write, so the field must be visible within this package and cannot be
    // private.
    instance.hostMessageCounter = hostMessageCounter;
  }
}
