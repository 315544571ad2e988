/*
 * Supplies a SwipedCreditAuthorizationGatewayFlow to the Dagger graph by asking GateWayModule to
 * build it from two inputs: an express swiped-credit authorization flow and an A4p swiped-credit
 * pre-authorization flow. The module and both providers are fixed in the constructor and reused
 * for every request. On each get(), the factory pulls one object from each provider, passes both
 * to the module method, and returns the result after a non-null check. The static helper runs that
 * same module call and check for callers that already hold both flows.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditAuthorizationParentFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph sees this class as a Provider of the gateway-flow
 * interface rather than of either concrete flow type.
 */
public final class GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory implements Factory<SwipedCreditAuthorizationGatewayFlow> {
  /**
   * Module whose provides method decides which flow object is returned; the same instance serves
   * every get() call.
   */
  private final GateWayModule module;

  /**
   * Whether each get() on this provider yields a new or shared flow depends on how that type is
   * bound in the graph.
   */
  private final Provider<ExpressSwipedCreditAuthorizationParentFlow> expressSwipedCreditAuthorizationParentFlowProvider;

  private final Provider<A4pSwipedCreditPreAuthorizationParentFlow> a4PSwipedCreditPreAuthorizationParentFlowProvider;

  public GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory(
      GateWayModule module,
      Provider<ExpressSwipedCreditAuthorizationParentFlow> expressSwipedCreditAuthorizationParentFlowProvider,
      Provider<A4pSwipedCreditPreAuthorizationParentFlow> a4PSwipedCreditPreAuthorizationParentFlowProvider) {  
    this.module = module;
    this.expressSwipedCreditAuthorizationParentFlowProvider = expressSwipedCreditAuthorizationParentFlowProvider;
    this.a4PSwipedCreditPreAuthorizationParentFlowProvider = a4PSwipedCreditPreAuthorizationParentFlowProvider;
  }

  @Override
  public SwipedCreditAuthorizationGatewayFlow get() {  
    // Java evaluates the arguments left to right, so the express flow is fetched before the A4p
    // flow. Both are fetched on every call, even if the module returns only one of them.
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesExpressSwipedCreditAuthorizationParentFlow(expressSwipedCreditAuthorizationParentFlowProvider.get(), a4PSwipedCreditPreAuthorizationParentFlowProvider.get()));
  }

  public static GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory create(GateWayModule module, Provider<ExpressSwipedCreditAuthorizationParentFlow> expressSwipedCreditAuthorizationParentFlowProvider, Provider<A4pSwipedCreditPreAuthorizationParentFlow> a4PSwipedCreditPreAuthorizationParentFlowProvider) {  
    return new GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory(module, expressSwipedCreditAuthorizationParentFlowProvider, a4PSwipedCreditPreAuthorizationParentFlowProvider);
  }

  /**
   * Same module call and null check as get(), but it takes already-built flows instead of pulling
   * them from providers.
   */
  public static SwipedCreditAuthorizationGatewayFlow providesExpressSwipedCreditAuthorizationParentFlow(GateWayModule instance, ExpressSwipedCreditAuthorizationParentFlow expressSwipedCreditAuthorizationParentFlow, A4pSwipedCreditPreAuthorizationParentFlow a4PSwipedCreditPreAuthorizationParentFlow) {  
    return Preconditions.checkNotNullFromProvides(instance.providesExpressSwipedCreditAuthorizationParentFlow(expressSwipedCreditAuthorizationParentFlow, a4PSwipedCreditPreAuthorizationParentFlow));
  }
}
