/*
 * Supplies a SwipedCreditSaleGatewayFlow to the Dagger graph by delegating to GateWayModule. It
 * holds the module plus one provider for the express swiped-credit sale step and one for the A4p
 * credit sale transaction step. Each get() draws one object from each provider, hands both to
 * providesSwipedCreditSaleGatewayFlow, and returns the result only after it passes a non-null
 * check. The static helper applies the same module call and check to step instances the caller
 * already has.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditSaleParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Registered in the graph as a Provider of the generic sale flow interface.
 */
public final class GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory implements Factory<SwipedCreditSaleGatewayFlow> {
  /**
   * Module whose provides method chooses or wraps the two sale steps; the same instance is reused
   * across calls.
   */
  private final GateWayModule module;

  private final Provider<ExpressSwipedCreditSaleParentFlowStep> expressSwipedCreditSaleParentFlowStepProvider;

  private final Provider<A4pCreditSaleTransactionParentFlowStep> a4pCreditSaleTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory(
      GateWayModule module,
      Provider<ExpressSwipedCreditSaleParentFlowStep> expressSwipedCreditSaleParentFlowStepProvider,
      Provider<A4pCreditSaleTransactionParentFlowStep> a4pCreditSaleTransactionParentFlowStepProvider) {  
    this.module = module;
    this.expressSwipedCreditSaleParentFlowStepProvider = expressSwipedCreditSaleParentFlowStepProvider;
    this.a4pCreditSaleTransactionParentFlowStepProvider = a4pCreditSaleTransactionParentFlowStepProvider;
  }

  @Override
  public SwipedCreditSaleGatewayFlow get() {  
    // The express step is fetched first and the A4p step second, and both are fetched on every
    // call. checkNotNullFromProvides turns a null return from the module into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesSwipedCreditSaleGatewayFlow(expressSwipedCreditSaleParentFlowStepProvider.get(), a4pCreditSaleTransactionParentFlowStepProvider.get()));
  }

  public static GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory create(GateWayModule module, Provider<ExpressSwipedCreditSaleParentFlowStep> expressSwipedCreditSaleParentFlowStepProvider, Provider<A4pCreditSaleTransactionParentFlowStep> a4pCreditSaleTransactionParentFlowStepProvider) {  
    return new GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory(module, expressSwipedCreditSaleParentFlowStepProvider, a4pCreditSaleTransactionParentFlowStepProvider);
  }

  /**
   * Skips the providers and calls the module directly with supplied steps, keeping the same null
   * check.
   */
  public static SwipedCreditSaleGatewayFlow providesSwipedCreditSaleGatewayFlow(GateWayModule instance, ExpressSwipedCreditSaleParentFlowStep expressSwipedCreditSaleParentFlowStep, A4pCreditSaleTransactionParentFlowStep a4pCreditSaleTransactionParentFlowStep) {  
    return Preconditions.checkNotNullFromProvides(instance.providesSwipedCreditSaleGatewayFlow(expressSwipedCreditSaleParentFlowStep, a4pCreditSaleTransactionParentFlowStep));
  }
}
