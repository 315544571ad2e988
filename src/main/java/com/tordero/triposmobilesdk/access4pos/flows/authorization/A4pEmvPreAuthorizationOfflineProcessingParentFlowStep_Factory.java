/*
 * Builds A4pEmvPreAuthorizationOfflineProcessingParentFlowStep objects for Dagger from three child
 * steps: a pre-authorization request creator, a pre-authorization request step and an
 * authorization response step. The constructor keeps one provider per child. get() resolves all
 * three on each call and forwards them to newInstance, which passes them to the parent step's
 * constructor in that fixed order. create() only wraps the providers in a new factory.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory
    implements Factory<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> {
  private final Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider;

  /**
   * The response step is the same type that A4pAuthorizationResponseFlowStep_Factory builds, and
   * that factory makes a new one per get(), so when it backs this provider, two parent steps get
   * separate response steps.
   */
  private final Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider;

  public A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider) {
    this.a4pPreAuthorizationRequestCreatorFlowStepProvider = a4pPreAuthorizationRequestCreatorFlowStepProvider;
    this.a4PPreAuthorizationRequestFlowStepProvider = a4PPreAuthorizationRequestFlowStepProvider;
    this.a4pAuthorizationResponseFlowStepProvider = a4pAuthorizationResponseFlowStepProvider;
  }

  @Override
  public A4pEmvPreAuthorizationOfflineProcessingParentFlowStep get() {
    // All three providers are read again on each call; this factory caches no instance.
    return newInstance(
        a4pPreAuthorizationRequestCreatorFlowStepProvider.get(),
        a4PPreAuthorizationRequestFlowStepProvider.get(),
        a4pAuthorizationResponseFlowStepProvider.get());
  }

  public static A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory create(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider) {
    return new A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory(a4pPreAuthorizationRequestCreatorFlowStepProvider, a4PPreAuthorizationRequestFlowStepProvider, a4pAuthorizationResponseFlowStepProvider);
  }

  public static A4pEmvPreAuthorizationOfflineProcessingParentFlowStep newInstance(
      A4pPreAuthorizationRequestCreatorFlowStep a4pPreAuthorizationRequestCreatorFlowStep,
      A4pPreAuthorizationRequestFlowStep a4PPreAuthorizationRequestFlowStep,
      A4pAuthorizationResponseFlowStep a4pAuthorizationResponseFlowStep) {
    return new A4pEmvPreAuthorizationOfflineProcessingParentFlowStep(a4pPreAuthorizationRequestCreatorFlowStep, a4PPreAuthorizationRequestFlowStep, a4pAuthorizationResponseFlowStep);
  }
}
