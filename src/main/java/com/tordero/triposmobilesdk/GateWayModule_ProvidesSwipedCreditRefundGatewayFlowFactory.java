/*
 * Supplies a SwipedCreditRefundGatewayFlow to the Dagger graph through GateWayModule. The
 * constructor stores the module with a provider for the express swiped-credit refund step and a
 * provider for the A4p credit refund transaction step. Every get() fetches one of each, passes the
 * pair to providesSwipedCreditRefundGatewayFlow, and null-checks the module's answer before
 * returning it. The static helper reaches the same module method directly from existing step
 * instances.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pCreditRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Registered in the graph as a Provider of the generic refund flow type.
 */
public final class GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory implements Factory<SwipedCreditRefundGatewayFlow> {
  /**
   * Shared module instance whose provides method produces the returned flow.
   */
  private final GateWayModule module;

  private final Provider<ExpressSwipedCreditRefundParentFlowStep> expressSwipedCreditRefundParentFlowStepProvider;

  private final Provider<A4pCreditRefundTransactionParentFlowStep> a4pCreditRefundTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory(
      GateWayModule module,
      Provider<ExpressSwipedCreditRefundParentFlowStep> expressSwipedCreditRefundParentFlowStepProvider,
      Provider<A4pCreditRefundTransactionParentFlowStep> a4pCreditRefundTransactionParentFlowStepProvider) {  
    this.module = module;
    this.expressSwipedCreditRefundParentFlowStepProvider = expressSwipedCreditRefundParentFlowStepProvider;
    this.a4pCreditRefundTransactionParentFlowStepProvider = a4pCreditRefundTransactionParentFlowStepProvider;
  }

  @Override
  public SwipedCreditRefundGatewayFlow get() {  
    // Both step providers are queried on each call, in argument order, before the module runs. If
    // the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesSwipedCreditRefundGatewayFlow(expressSwipedCreditRefundParentFlowStepProvider.get(), a4pCreditRefundTransactionParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory create(GateWayModule module, Provider<ExpressSwipedCreditRefundParentFlowStep> expressSwipedCreditRefundParentFlowStepProvider, Provider<A4pCreditRefundTransactionParentFlowStep> a4pCreditRefundTransactionParentFlowStepProvider) {  
    return new GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory(module, expressSwipedCreditRefundParentFlowStepProvider, a4pCreditRefundTransactionParentFlowStepProvider);
  }

  /**
   * Lets code that already has both steps get the same null-checked result without going through
   * providers.
   */
  public static SwipedCreditRefundGatewayFlow providesSwipedCreditRefundGatewayFlow(GateWayModule instance, ExpressSwipedCreditRefundParentFlowStep expressSwipedCreditRefundParentFlowStep, A4pCreditRefundTransactionParentFlowStep a4pCreditRefundTransactionParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesSwipedCreditRefundGatewayFlow(expressSwipedCreditRefundParentFlowStep, a4pCreditRefundTransactionParentFlowStep));
  }
}
