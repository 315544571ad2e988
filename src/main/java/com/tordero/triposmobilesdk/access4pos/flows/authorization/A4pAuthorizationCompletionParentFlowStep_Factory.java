/*
 * Builds A4pAuthorizationCompletionParentFlowStep objects for Dagger from three child steps: a
 * completion request creator, a complete-authorization request step and a complete-authorization
 * response builder. The constructor keeps one provider per child. get() resolves all three and
 * forwards them to newInstance, which passes them to the parent step's constructor in that fixed
 * order. create() only wraps the providers in a new factory, and nothing is built until get()
 * runs.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pAuthorizationCompletionParentFlowStep_Factory
    implements Factory<A4pAuthorizationCompletionParentFlowStep> {
  /**
   * Each get() on this factory calls get() on all three child providers, so a new parent step
   * receives new or shared child steps depending on those providers' bindings.
   */
  private final Provider<A4pAuthorizationCompletionRequestCreatorFlowStep> a4pAuthorizationCompletionRequestCreatorFlowStepProvider;

  private final Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider;

  private final Provider<A4pCompleteAuthorizationResponseBuilderFlowStep> a4pCompleteAuthorizationResponseBuilderFlowStepProvider;

  public A4pAuthorizationCompletionParentFlowStep_Factory(
      Provider<A4pAuthorizationCompletionRequestCreatorFlowStep> a4pAuthorizationCompletionRequestCreatorFlowStepProvider,
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pCompleteAuthorizationResponseBuilderFlowStep> a4pCompleteAuthorizationResponseBuilderFlowStepProvider) {
    this.a4pAuthorizationCompletionRequestCreatorFlowStepProvider = a4pAuthorizationCompletionRequestCreatorFlowStepProvider;
    this.a4pCompleteAuthorizationRequestFlowStepProvider = a4pCompleteAuthorizationRequestFlowStepProvider;
    this.a4pCompleteAuthorizationResponseBuilderFlowStepProvider = a4pCompleteAuthorizationResponseBuilderFlowStepProvider;
  }

  @Override
  public A4pAuthorizationCompletionParentFlowStep get() {
    // The argument order must match the parent constructor; the three parameter types differ, so
    // swapping two of them fails to compile rather than silently reordering the steps.
    return newInstance(
        a4pAuthorizationCompletionRequestCreatorFlowStepProvider.get(),
        a4pCompleteAuthorizationRequestFlowStepProvider.get(),
        a4pCompleteAuthorizationResponseBuilderFlowStepProvider.get());
  }

  public static A4pAuthorizationCompletionParentFlowStep_Factory create(
      Provider<A4pAuthorizationCompletionRequestCreatorFlowStep> a4pAuthorizationCompletionRequestCreatorFlowStepProvider,
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pCompleteAuthorizationResponseBuilderFlowStep> a4pCompleteAuthorizationResponseBuilderFlowStepProvider) {
    return new A4pAuthorizationCompletionParentFlowStep_Factory(
        a4pAuthorizationCompletionRequestCreatorFlowStepProvider,
        a4pCompleteAuthorizationRequestFlowStepProvider,
        a4pCompleteAuthorizationResponseBuilderFlowStepProvider);
  }

  public static A4pAuthorizationCompletionParentFlowStep newInstance(
      A4pAuthorizationCompletionRequestCreatorFlowStep a4pAuthorizationCompletionRequestCreatorFlowStep,
      A4pCompleteAuthorizationRequestFlowStep a4pCompleteAuthorizationRequestFlowStep,
      A4pCompleteAuthorizationResponseBuilderFlowStep a4pCompleteAuthorizationResponseBuilderFlowStep) {
    // Plain constructor call with no provider lookup, usable to build the parent from child steps
    // made by hand.
    return new A4pAuthorizationCompletionParentFlowStep(a4pAuthorizationCompletionRequestCreatorFlowStep, a4pCompleteAuthorizationRequestFlowStep, a4pCompleteAuthorizationResponseBuilderFlowStep);
  }
}
