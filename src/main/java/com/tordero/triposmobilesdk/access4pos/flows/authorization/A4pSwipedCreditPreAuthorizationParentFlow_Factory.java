/*
 * Assembles the swiped credit pre-authorization parent flow from four child steps: the request
 * creator, the request sender, the authorization response step and the authorization cancellation
 * step. It takes the same first three child step types as the EMV online processing factory but
 * has no EMV post-host processing step. The providers are kept until get(), which resolves them in
 * constructor order and forwards the results through newInstance.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pSwipedCreditPreAuthorizationParentFlow_Factory implements Factory<A4pSwipedCreditPreAuthorizationParentFlow> {
  private final Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider;

  private final Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider;

  /**
   * Supplies the cancellation step, which is passed last to the parent flow's constructor.
   */
  private final Provider<A4pAuthorizationCancellationRequestFlowStep> a4pAuthorizationCancellationRequestFlowStepProvider;

  public A4pSwipedCreditPreAuthorizationParentFlow_Factory(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider,
      Provider<A4pAuthorizationCancellationRequestFlowStep> a4pAuthorizationCancellationRequestFlowStepProvider) {
    this.a4pPreAuthorizationRequestCreatorFlowStepProvider = a4pPreAuthorizationRequestCreatorFlowStepProvider;
    this.a4PPreAuthorizationRequestFlowStepProvider = a4PPreAuthorizationRequestFlowStepProvider;
    this.a4pAuthorizationResponseFlowStepProvider = a4pAuthorizationResponseFlowStepProvider;
    this.a4pAuthorizationCancellationRequestFlowStepProvider = a4pAuthorizationCancellationRequestFlowStepProvider;
  }

  @Override
  public A4pSwipedCreditPreAuthorizationParentFlow get() {
    // Java evaluates these four get() calls left to right, so the creator, request, response and
    // cancellation steps are resolved in that order. An exception from one provider leaves the
    // later providers unresolved, and no flow is built.
    return newInstance(a4pPreAuthorizationRequestCreatorFlowStepProvider.get(), a4PPreAuthorizationRequestFlowStepProvider.get(), a4pAuthorizationResponseFlowStepProvider.get(), a4pAuthorizationCancellationRequestFlowStepProvider.get());
  }

  /**
   * Creates a new factory on each call, capturing these four providers without resolving them.
   */
  public static A4pSwipedCreditPreAuthorizationParentFlow_Factory create(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider,
      Provider<A4pAuthorizationCancellationRequestFlowStep> a4pAuthorizationCancellationRequestFlowStepProvider) {
    return new A4pSwipedCreditPreAuthorizationParentFlow_Factory(a4pPreAuthorizationRequestCreatorFlowStepProvider, a4PPreAuthorizationRequestFlowStepProvider, a4pAuthorizationResponseFlowStepProvider, a4pAuthorizationCancellationRequestFlowStepProvider);
  }

  /**
   * Builds the parent flow at once from steps that are already resolved. The parameter order
   * mirrors the constructor, so creator, request, response and cancellation go in that order.
   */
  public static A4pSwipedCreditPreAuthorizationParentFlow newInstance(
      A4pPreAuthorizationRequestCreatorFlowStep a4pPreAuthorizationRequestCreatorFlowStep,
      A4pPreAuthorizationRequestFlowStep a4PPreAuthorizationRequestFlowStep,
      A4pAuthorizationResponseFlowStep a4pAuthorizationResponseFlowStep,
      A4pAuthorizationCancellationRequestFlowStep a4pAuthorizationCancellationRequestFlowStep) {
    return new A4pSwipedCreditPreAuthorizationParentFlow(a4pPreAuthorizationRequestCreatorFlowStep, a4PPreAuthorizationRequestFlowStep, a4pAuthorizationResponseFlowStep, a4pAuthorizationCancellationRequestFlowStep);
  }
}
