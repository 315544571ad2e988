/*
 * Builds the EMV pre-authorization online processing parent step from five other steps: the
 * request creator, the request sender, the authorization response step, the EMV post-host
 * processing step and an authorization cancellation step. The constructor only stores the
 * providers, and nothing is resolved until get() runs. Each get() then takes one object from every
 * provider and passes them to newInstance, which calls the parent step's constructor with them in
 * the same order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory implements Factory<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> {
  /**
   * The providers themselves are kept rather than their values, so every get() call asks each
   * provider again. Whether that yields a shared object or a fresh one depends on how the provider
   * is bound.
   */
  private final Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider;

  private final Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  /**
   * This field keeps its name as it stands, but its type is the
   * A4pAuthorizationCancellationRequestFlowStep provider, which the parent step receives as its
   * last constructor argument.
   */
  private final Provider<A4pAuthorizationCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

  public A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<A4pAuthorizationCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    this.a4pPreAuthorizationRequestCreatorFlowStepProvider = a4pPreAuthorizationRequestCreatorFlowStepProvider;
    this.a4PPreAuthorizationRequestFlowStepProvider = a4PPreAuthorizationRequestFlowStepProvider;
    this.a4pAuthorizationResponseFlowStepProvider = a4pAuthorizationResponseFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.a4pSaleCancellationRequestFlowStepProvider = a4pSaleCancellationRequestFlowStepProvider;
  }

  @Override
  public A4pEmvPreAuthorizationOnlineProcessingParentFlowStep get() {
    // Java evaluates these five get() calls left to right, so dependencies are resolved in
    // constructor order: creator, request, response, post-host processing, then cancellation. An
    // exception from any provider stops the build, later providers are not asked, and no parent
    // step is returned.
    return newInstance(a4pPreAuthorizationRequestCreatorFlowStepProvider.get(), a4PPreAuthorizationRequestFlowStepProvider.get(), a4pAuthorizationResponseFlowStepProvider.get(), emvPostHostProcessingFlowStepProvider.get(), a4pSaleCancellationRequestFlowStepProvider.get());
  }

  /**
   * Unlike the no-argument factories further down, this returns a new factory object on each call,
   * because each one must capture the particular providers passed in.
   */
  public static A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory create(
      Provider<A4pPreAuthorizationRequestCreatorFlowStep> a4pPreAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationRequestFlowStep> a4PPreAuthorizationRequestFlowStepProvider,
      Provider<A4pAuthorizationResponseFlowStep> a4pAuthorizationResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<A4pAuthorizationCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    return new A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory(a4pPreAuthorizationRequestCreatorFlowStepProvider, a4PPreAuthorizationRequestFlowStepProvider, a4pAuthorizationResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
  }

  /**
   * Builds the step at once from objects that are already resolved, bypassing the providers. The
   * arguments map one to one, by position, onto the parent step's constructor.
   */
  public static A4pEmvPreAuthorizationOnlineProcessingParentFlowStep newInstance(
      A4pPreAuthorizationRequestCreatorFlowStep a4pPreAuthorizationRequestCreatorFlowStep,
      A4pPreAuthorizationRequestFlowStep a4PPreAuthorizationRequestFlowStep,
      A4pAuthorizationResponseFlowStep a4pAuthorizationResponseFlowStep,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep,
      A4pAuthorizationCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep) {
    return new A4pEmvPreAuthorizationOnlineProcessingParentFlowStep(a4pPreAuthorizationRequestCreatorFlowStep, a4PPreAuthorizationRequestFlowStep, a4pAuthorizationResponseFlowStep, emvPostHostProcessingFlowStep, a4pSaleCancellationRequestFlowStep);
  }
}
