/*
 * Assembles the incremental authorization parent step from three child steps: the request creator,
 * the step that sends the increment request, and the response builder. The constructor stores the
 * providers, and they are resolved only inside get(). get() forwards the three results to
 * newInstance, and so to the parent's constructor, in the same order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pIncrementalAuthorizationParentFlowStep_Factory implements Factory<A4pIncrementalAuthorizationParentFlowStep> {
  private final Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pIncrementAuthorizationRequestFlowStep> a4pIncrementAuthorizationRequestFlowStepProvider;

  /**
   * The field name lacks the a4p prefix its siblings use, but its type is
   * A4pIncrementalAuthorizationResponseBuilderFlowStep, the third constructor argument.
   */
  private final Provider<A4pIncrementalAuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider;

  public A4pIncrementalAuthorizationParentFlowStep_Factory(
      Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pIncrementAuthorizationRequestFlowStep> a4pIncrementAuthorizationRequestFlowStepProvider,
      Provider<A4pIncrementalAuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider) {
    this.a4pIncrementalAuthorizationRequestCreatorFlowStepProvider = a4pIncrementalAuthorizationRequestCreatorFlowStepProvider;
    this.a4pIncrementAuthorizationRequestFlowStepProvider = a4pIncrementAuthorizationRequestFlowStepProvider;
    this.authorizationResponseBuilderFlowStepProvider = authorizationResponseBuilderFlowStepProvider;
  }

  @Override
  public A4pIncrementalAuthorizationParentFlowStep get() {
    // Resolves the creator, the sender and the response builder left to right. A failure in any
    // provider stops construction before the parent step exists, and the providers after it are
    // not called.
    return newInstance(a4pIncrementalAuthorizationRequestCreatorFlowStepProvider.get(), a4pIncrementAuthorizationRequestFlowStepProvider.get(), authorizationResponseBuilderFlowStepProvider.get());
  }

  /**
   * Returns a new factory bound to the given providers; none of them is resolved at this point.
   */
  public static A4pIncrementalAuthorizationParentFlowStep_Factory create(
      Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pIncrementAuthorizationRequestFlowStep> a4pIncrementAuthorizationRequestFlowStepProvider,
      Provider<A4pIncrementalAuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider) {
    return new A4pIncrementalAuthorizationParentFlowStep_Factory(a4pIncrementalAuthorizationRequestCreatorFlowStepProvider, a4pIncrementAuthorizationRequestFlowStepProvider, authorizationResponseBuilderFlowStepProvider);
  }

  /**
   * Builds the parent step immediately from child steps that are already resolved, in constructor
   * order.
   */
  public static A4pIncrementalAuthorizationParentFlowStep newInstance(
      A4pIncrementalAuthorizationRequestCreatorFlowStep a4pIncrementalAuthorizationRequestCreatorFlowStep,
      A4pIncrementAuthorizationRequestFlowStep a4pIncrementAuthorizationRequestFlowStep,
      A4pIncrementalAuthorizationResponseBuilderFlowStep authorizationResponseBuilderFlowStep) {
    return new A4pIncrementalAuthorizationParentFlowStep(a4pIncrementalAuthorizationRequestCreatorFlowStep, a4pIncrementAuthorizationRequestFlowStep, authorizationResponseBuilderFlowStep);
  }
}
