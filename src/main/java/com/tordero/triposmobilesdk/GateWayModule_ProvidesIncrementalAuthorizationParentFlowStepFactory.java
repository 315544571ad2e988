/*
 * Supplies an IncrementalAuthorizationParentFlowStep to the Dagger graph by delegating to
 * GateWayModule. The constructor fixes the module and two providers, one for the express
 * incremental-authorization step and one for the A4p step. Each get() pulls one step from each
 * provider, hands both to providesIncrementalAuthorizationParentFlowStep, and returns the result
 * only if it is not null. The static helper makes that same module call for callers that already
 * hold both step objects.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressIncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Seen by the graph as a Provider of the generic incremental-authorization step, not of the
 * express or A4p subtype.
 */
public final class GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory implements Factory<IncrementalAuthorizationParentFlowStep> {
  /**
   * Module that picks or combines the two steps; the same instance is reused on every get().
   */
  private final GateWayModule module;

  private final Provider<ExpressIncrementalAuthorizationParentFlowStep> expressIncrementalAuthorizationParentFlowStepProvider;

  private final Provider<A4pIncrementalAuthorizationParentFlowStep> a4pIncrementalAuthorizationParentFlowStepProvider;

  public GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory(
      GateWayModule module,
      Provider<ExpressIncrementalAuthorizationParentFlowStep> expressIncrementalAuthorizationParentFlowStepProvider,
      Provider<A4pIncrementalAuthorizationParentFlowStep> a4pIncrementalAuthorizationParentFlowStepProvider) {  
    this.module = module;
    this.expressIncrementalAuthorizationParentFlowStepProvider = expressIncrementalAuthorizationParentFlowStepProvider;
    this.a4pIncrementalAuthorizationParentFlowStepProvider = a4pIncrementalAuthorizationParentFlowStepProvider;
  }

  @Override
  public IncrementalAuthorizationParentFlowStep get() {  
    // Both provider lookups run on each call, express first, before the module method, so neither
    // step is built lazily here. A null result from the module makes checkNotNullFromProvides
    // throw NullPointerException instead of passing null into the graph.
    return Preconditions.checkNotNullFromProvides(module.providesIncrementalAuthorizationParentFlowStep(expressIncrementalAuthorizationParentFlowStepProvider.get(), a4pIncrementalAuthorizationParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory create(GateWayModule module, Provider<ExpressIncrementalAuthorizationParentFlowStep> expressIncrementalAuthorizationParentFlowStepProvider, Provider<A4pIncrementalAuthorizationParentFlowStep> a4pIncrementalAuthorizationParentFlowStepProvider) {  
    return new GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory(module, expressIncrementalAuthorizationParentFlowStepProvider, a4pIncrementalAuthorizationParentFlowStepProvider);
  }

  /**
   * Performs the same module call and null check as get(), using already-built steps in place of
   * providers.
   */
  public static IncrementalAuthorizationParentFlowStep providesIncrementalAuthorizationParentFlowStep(GateWayModule instance, ExpressIncrementalAuthorizationParentFlowStep expressIncrementalAuthorizationParentFlowStep, A4pIncrementalAuthorizationParentFlowStep a4pIncrementalAuthorizationParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesIncrementalAuthorizationParentFlowStep(expressIncrementalAuthorizationParentFlowStep, a4pIncrementalAuthorizationParentFlowStep));
  }
}
