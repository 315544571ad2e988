/*
 * Supplies a VoidGatewayFlow to the Dagger graph by delegating to GateWayModule. The constructor
 * fixes the module, a provider for the express void step and a provider for the A4p void step.
 * Each get() fetches one step from each provider, passes both to providesVoidGatewayFlow, and
 * returns the result after a non-null check. The static helper does the same for callers holding
 * both steps.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pVoidParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressVoidParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Registered in the graph as a Provider of the generic void flow interface.
 */
public final class GateWayModule_ProvidesVoidGatewayFlowFactory implements Factory<VoidGatewayFlow> {
  private final GateWayModule module;

  private final Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider;

  private final Provider<A4pVoidParentFlowStep> a4pVoidParentFlowStepProvider;

  public GateWayModule_ProvidesVoidGatewayFlowFactory(
      GateWayModule module,
      Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider,
      Provider<A4pVoidParentFlowStep> a4pVoidParentFlowStepProvider) {  
    this.module = module;
    this.expressVoidParentFlowStepProvider = expressVoidParentFlowStepProvider;
    this.a4pVoidParentFlowStepProvider = a4pVoidParentFlowStepProvider;
  }

  @Override
  public VoidGatewayFlow get() {  
    // Both void steps are fetched on every call, in argument order. A null return from the module
    // makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesVoidGatewayFlow(expressVoidParentFlowStepProvider.get(), a4pVoidParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesVoidGatewayFlowFactory create(GateWayModule module, Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider, Provider<A4pVoidParentFlowStep> a4pVoidParentFlowStepProvider) {  
    return new GateWayModule_ProvidesVoidGatewayFlowFactory(module, expressVoidParentFlowStepProvider, a4pVoidParentFlowStepProvider);
  }

  public static VoidGatewayFlow providesVoidGatewayFlow(GateWayModule instance, ExpressVoidParentFlowStep expressVoidParentFlowStep, A4pVoidParentFlowStep a4pVoidParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesVoidGatewayFlow(expressVoidParentFlowStep, a4pVoidParentFlowStep));
  }
}
