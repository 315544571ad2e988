/*
 * Creates A4pVoidParentFlowStep objects, each holding an A4pVoidRequestFlowStep and an
 * A4pVoidResponseFlowStep obtained from providers. The constructor or create() captures the
 * providers, and get() reads both each time it runs and passes the results to newInstance().
 * newInstance() can also be called directly with children that already exist.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pVoidParentFlowStep_Factory implements Factory<A4pVoidParentFlowStep> {
  private final Provider<A4pVoidRequestFlowStep> a4PVoidRequestFlowStepProvider;

  private final Provider<A4pVoidResponseFlowStep> a4pVoidResponseFlowStepProvider;

  public A4pVoidParentFlowStep_Factory(Provider<A4pVoidRequestFlowStep> a4PVoidRequestFlowStepProvider,
      Provider<A4pVoidResponseFlowStep> a4pVoidResponseFlowStepProvider) {
    this.a4PVoidRequestFlowStepProvider = a4PVoidRequestFlowStepProvider;
    this.a4pVoidResponseFlowStepProvider = a4pVoidResponseFlowStepProvider;
  }

  @Override
  public A4pVoidParentFlowStep get() {
    // The request step is fetched before the response step. Each get() asks both providers again
    // instead of caching, so whether children are reused depends on their bindings.
    return newInstance(a4PVoidRequestFlowStepProvider.get(), a4pVoidResponseFlowStepProvider.get());
  }

  public static A4pVoidParentFlowStep_Factory create(
      Provider<A4pVoidRequestFlowStep> a4PVoidRequestFlowStepProvider,
      Provider<A4pVoidResponseFlowStep> a4pVoidResponseFlowStepProvider) {
    return new A4pVoidParentFlowStep_Factory(a4PVoidRequestFlowStepProvider, a4pVoidResponseFlowStepProvider);
  }

  public static A4pVoidParentFlowStep newInstance(A4pVoidRequestFlowStep a4PVoidRequestFlowStep,
      A4pVoidResponseFlowStep a4pVoidResponseFlowStep) {
    return new A4pVoidParentFlowStep(a4PVoidRequestFlowStep, a4pVoidResponseFlowStep);
  }
}
