/*
 * Supplies a SwipedDebitSaleGatewayFlow to the Dagger graph by delegating to GateWayModule. The
 * constructor stores the module and two providers, one for the express swiped-debit sale step and
 * one for the A4p debit sale transaction step. Every get() takes one object from each provider,
 * hands both to providesSwipedDebitSaleGatewayFlow, and null-checks the result before returning
 * it. The static helper calls the same module method with steps the caller supplies.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedDebitSaleParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Registered in the graph as a Provider of the generic debit sale flow type.
 */
public final class GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory implements Factory<SwipedDebitSaleGatewayFlow> {
  /**
   * Module whose provides method decides which debit sale flow is returned; it is reused across
   * calls.
   */
  private final GateWayModule module;

  private final Provider<ExpressSwipedDebitSaleParentFlowStep> expressSwipedDebitSaleParentFlowStepProvider;

  private final Provider<A4pDebitSaleTransactionParentFlowStep> a4PDebitSaleTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory(
      GateWayModule module,
      Provider<ExpressSwipedDebitSaleParentFlowStep> expressSwipedDebitSaleParentFlowStepProvider,
      Provider<A4pDebitSaleTransactionParentFlowStep> a4PDebitSaleTransactionParentFlowStepProvider) {  
    this.module = module;
    this.expressSwipedDebitSaleParentFlowStepProvider = expressSwipedDebitSaleParentFlowStepProvider;
    this.a4PDebitSaleTransactionParentFlowStepProvider = a4PDebitSaleTransactionParentFlowStepProvider;
  }

  @Override
  public SwipedDebitSaleGatewayFlow get() {  
    // Both steps are obtained on every call, express first, before the module decides anything. A
    // null from the module is rejected with NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providesSwipedDebitSaleGatewayFlow(expressSwipedDebitSaleParentFlowStepProvider.get(), a4PDebitSaleTransactionParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory create(GateWayModule module, Provider<ExpressSwipedDebitSaleParentFlowStep> expressSwipedDebitSaleParentFlowStepProvider, Provider<A4pDebitSaleTransactionParentFlowStep> a4PDebitSaleTransactionParentFlowStepProvider) {  
    return new GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory(module, expressSwipedDebitSaleParentFlowStepProvider, a4PDebitSaleTransactionParentFlowStepProvider);
  }

  /**
   * Same module call and null check, for callers that already hold both steps.
   */
  public static SwipedDebitSaleGatewayFlow providesSwipedDebitSaleGatewayFlow(GateWayModule instance, ExpressSwipedDebitSaleParentFlowStep expressSwipedDebitSaleParentFlowStep, A4pDebitSaleTransactionParentFlowStep a4PDebitSaleTransactionParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesSwipedDebitSaleGatewayFlow(expressSwipedDebitSaleParentFlowStep, a4PDebitSaleTransactionParentFlowStep));
  }
}
