/*
 * Supplies a SwipedDebitRefundGatewayFlow to the Dagger graph through GateWayModule. The module
 * and two providers are fixed at construction: one provider for the express swiped-debit refund
 * step and one for the A4p debit refund transaction step. Each get() fetches one of each, passes
 * both to providesSwipedDebitRefundGatewayFlow, and returns the result once it is confirmed
 * non-null. The static helper runs the same module method on step instances that already exist.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pDebitRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedDebitRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Registered in the graph as a Provider of the generic debit refund flow.
 */
public final class GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory implements Factory<SwipedDebitRefundGatewayFlow> {
  /**
   * Module that turns the express and A4p steps into the returned flow; the same instance serves
   * every call.
   */
  private final GateWayModule module;

  private final Provider<ExpressSwipedDebitRefundParentFlowStep> expressSwipedDebitRefundParentFlowStepProvider;

  private final Provider<A4pDebitRefundTransactionParentFlowStep> a4PDebitRefundTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory(
      GateWayModule module,
      Provider<ExpressSwipedDebitRefundParentFlowStep> expressSwipedDebitRefundParentFlowStepProvider,
      Provider<A4pDebitRefundTransactionParentFlowStep> a4PDebitRefundTransactionParentFlowStepProvider) {  
    this.module = module;
    this.expressSwipedDebitRefundParentFlowStepProvider = expressSwipedDebitRefundParentFlowStepProvider;
    this.a4PDebitRefundTransactionParentFlowStepProvider = a4PDebitRefundTransactionParentFlowStepProvider;
  }

  @Override
  public SwipedDebitRefundGatewayFlow get() {  
    // Both providers are queried on each call, express before A4p, before the module method runs.
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesSwipedDebitRefundGatewayFlow(expressSwipedDebitRefundParentFlowStepProvider.get(), a4PDebitRefundTransactionParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory create(GateWayModule module, Provider<ExpressSwipedDebitRefundParentFlowStep> expressSwipedDebitRefundParentFlowStepProvider, Provider<A4pDebitRefundTransactionParentFlowStep> a4PDebitRefundTransactionParentFlowStepProvider) {  
    return new GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory(module, expressSwipedDebitRefundParentFlowStepProvider, a4PDebitRefundTransactionParentFlowStepProvider);
  }

  /**
   * Same null-checked module call as get(), taking existing steps instead of providers.
   */
  public static SwipedDebitRefundGatewayFlow providesSwipedDebitRefundGatewayFlow(GateWayModule instance, ExpressSwipedDebitRefundParentFlowStep expressSwipedDebitRefundParentFlowStep, A4pDebitRefundTransactionParentFlowStep a4PDebitRefundTransactionParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesSwipedDebitRefundGatewayFlow(expressSwipedDebitRefundParentFlowStep, a4PDebitRefundTransactionParentFlowStep));
  }
}
