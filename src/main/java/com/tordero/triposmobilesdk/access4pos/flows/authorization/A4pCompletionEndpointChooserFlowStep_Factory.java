/*
 * Builds A4pCompletionEndpointChooserFlowStep objects for Dagger, giving each one a
 * complete-authorization request step and an authorization request creator step. get() resolves
 * both providers on every call and passes the results to newInstance in that order, matching the
 * chooser's constructor. create() only wraps the providers, so nothing is built until get() runs.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pCompletionEndpointChooserFlowStep_Factory
    implements Factory<A4pCompletionEndpointChooserFlowStep> {
  /**
   * The creator supplied here is A4pAuthorizationRequestCreatorFlowStep, not the completion
   * request creator that the completion parent step receives, so the chooser is wired to a
   * different request-creating step than that parent.
   */
  private final Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider;

  private final Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider;

  public A4pCompletionEndpointChooserFlowStep_Factory(
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider) {
    this.a4pCompleteAuthorizationRequestFlowStepProvider = a4pCompleteAuthorizationRequestFlowStepProvider;
    this.a4pAuthorizationRequestCreatorFlowStepProvider = a4pAuthorizationRequestCreatorFlowStepProvider;
  }

  @Override
  public A4pCompletionEndpointChooserFlowStep get() {
    return newInstance(
        a4pCompleteAuthorizationRequestFlowStepProvider.get(),
        a4pAuthorizationRequestCreatorFlowStepProvider.get());
  }

  public static A4pCompletionEndpointChooserFlowStep_Factory create(
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider) {
    return new A4pCompletionEndpointChooserFlowStep_Factory(a4pCompleteAuthorizationRequestFlowStepProvider, a4pAuthorizationRequestCreatorFlowStepProvider);
  }

  public static A4pCompletionEndpointChooserFlowStep newInstance(
      A4pCompleteAuthorizationRequestFlowStep a4pCompleteAuthorizationRequestFlowStep,
      A4pAuthorizationRequestCreatorFlowStep a4pAuthorizationRequestCreatorFlowStep) {
    return new A4pCompletionEndpointChooserFlowStep(a4pCompleteAuthorizationRequestFlowStep, a4pAuthorizationRequestCreatorFlowStep);
  }
}
