/*
 * Supplies the AuthorizationCompletionParentFlowStep binding by taking one express and one A4p
 * completion step from their providers and passing both to
 * GateWayModule.providesAuthorizationCompletionParentFlowStep, whose result becomes the binding.
 * The module and both providers are set once at construction and shared by every get() call.
 * Nothing is cached here, so each get() obtains new dependencies from the providers and calls the
 * module again.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressAuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory implements Factory<AuthorizationCompletionParentFlowStep> {
  private final GateWayModule module;

  /**
   * This provider is queried on every get() before the module runs, so any cost of building this
   * step is paid on each call, whatever the module does with it.
   */
  private final Provider<ExpressAuthorizationCompletionParentFlowStep> expressAuthorizationCompletionParentFlowStepProvider;

  private final Provider<A4pAuthorizationCompletionParentFlowStep> a4pAuthorizationCompletionParentFlowStepProvider;

  public GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory(GateWayModule module,
      Provider<ExpressAuthorizationCompletionParentFlowStep> expressAuthorizationCompletionParentFlowStepProvider,
      Provider<A4pAuthorizationCompletionParentFlowStep> a4pAuthorizationCompletionParentFlowStepProvider) {
    this.module = module;
    this.expressAuthorizationCompletionParentFlowStepProvider = expressAuthorizationCompletionParentFlowStepProvider;
    this.a4pAuthorizationCompletionParentFlowStepProvider = a4pAuthorizationCompletionParentFlowStepProvider;
  }

  @Override
  public AuthorizationCompletionParentFlowStep get() {
    // Java evaluates arguments left to right, so the express provider is asked before the A4p one;
    // an exception from either provider means the module method is never reached.
    return providesAuthorizationCompletionParentFlowStep(module, expressAuthorizationCompletionParentFlowStepProvider.get(), a4pAuthorizationCompletionParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory create(GateWayModule module,
      Provider<ExpressAuthorizationCompletionParentFlowStep> expressAuthorizationCompletionParentFlowStepProvider,
      Provider<A4pAuthorizationCompletionParentFlowStep> a4pAuthorizationCompletionParentFlowStepProvider) {
    return new GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory(module, expressAuthorizationCompletionParentFlowStepProvider, a4pAuthorizationCompletionParentFlowStepProvider);
  }

  /**
   * The static form computes the binding from dependencies the caller already holds, without a
   * factory instance; it throws NullPointerException if the module returns null.
   */
  public static AuthorizationCompletionParentFlowStep providesAuthorizationCompletionParentFlowStep(GateWayModule instance,
      ExpressAuthorizationCompletionParentFlowStep expressAuthorizationCompletionParentFlowStepProvider,
      A4pAuthorizationCompletionParentFlowStep a4pAuthorizationCompletionParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthorizationCompletionParentFlowStep(expressAuthorizationCompletionParentFlowStepProvider, a4pAuthorizationCompletionParentFlowStepProvider));
  }
}
