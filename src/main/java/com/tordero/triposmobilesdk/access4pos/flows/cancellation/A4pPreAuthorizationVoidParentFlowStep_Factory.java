/*
 * Builds A4pPreAuthorizationVoidParentFlowStep objects by pulling three child steps from
 * providers: an A4pAuthorizationVoidRequestCreatorFlowStep, an
 * A4pPreAuthorizationVoidRequestFlowStep and an A4pPreAuthVoidResponseFlowStep. The providers are
 * stored at construction and read only inside get(), so each get() call fetches its children at
 * that moment. Whether those children are new or shared depends on how each provider is bound.
 * newInstance() wires the same three children directly, without any providers.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pPreAuthorizationVoidParentFlowStep_Factory implements Factory<A4pPreAuthorizationVoidParentFlowStep> {
  private final Provider<A4pAuthorizationVoidRequestCreatorFlowStep> a4pAuthorizationVoidRequestCreatorFlowStepProvider;

  private final Provider<A4pPreAuthorizationVoidRequestFlowStep> a4PVoidRequestFlowStepProvider;

  private final Provider<A4pPreAuthVoidResponseFlowStep> a4pVoidResponseFlowStepProvider;

  public A4pPreAuthorizationVoidParentFlowStep_Factory(
      Provider<A4pAuthorizationVoidRequestCreatorFlowStep> a4pAuthorizationVoidRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationVoidRequestFlowStep> a4PVoidRequestFlowStepProvider,
      Provider<A4pPreAuthVoidResponseFlowStep> a4pVoidResponseFlowStepProvider) {
    this.a4pAuthorizationVoidRequestCreatorFlowStepProvider = a4pAuthorizationVoidRequestCreatorFlowStepProvider;
    this.a4PVoidRequestFlowStepProvider = a4PVoidRequestFlowStepProvider;
    this.a4pVoidResponseFlowStepProvider = a4pVoidResponseFlowStepProvider;
  }

  @Override
  public A4pPreAuthorizationVoidParentFlowStep get() {
    // Children are fetched in creator, request, response order, which is the order the parent
    // constructor takes them.
    return newInstance(a4pAuthorizationVoidRequestCreatorFlowStepProvider.get(), a4PVoidRequestFlowStepProvider.get(), a4pVoidResponseFlowStepProvider.get());
  }

  // Returns a new factory on every call, unlike the dependency-free factories in this package that
  // reuse one instance.
  public static A4pPreAuthorizationVoidParentFlowStep_Factory create(
      Provider<A4pAuthorizationVoidRequestCreatorFlowStep> a4pAuthorizationVoidRequestCreatorFlowStepProvider,
      Provider<A4pPreAuthorizationVoidRequestFlowStep> a4PVoidRequestFlowStepProvider,
      Provider<A4pPreAuthVoidResponseFlowStep> a4pVoidResponseFlowStepProvider) {
    return new A4pPreAuthorizationVoidParentFlowStep_Factory(a4pAuthorizationVoidRequestCreatorFlowStepProvider, a4PVoidRequestFlowStepProvider, a4pVoidResponseFlowStepProvider);
  }

  // Builds the parent from children that already exist, with no provider lookup.
  public static A4pPreAuthorizationVoidParentFlowStep newInstance(
      A4pAuthorizationVoidRequestCreatorFlowStep a4pAuthorizationVoidRequestCreatorFlowStep,
      A4pPreAuthorizationVoidRequestFlowStep a4PVoidRequestFlowStep,
      A4pPreAuthVoidResponseFlowStep a4pVoidResponseFlowStep) {
    return new A4pPreAuthorizationVoidParentFlowStep(a4pAuthorizationVoidRequestCreatorFlowStep, a4PVoidRequestFlowStep, a4pVoidResponseFlowStep);
  }
}
