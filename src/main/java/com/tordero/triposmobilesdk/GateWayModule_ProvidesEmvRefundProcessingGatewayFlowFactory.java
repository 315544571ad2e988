/*
 * Supplies the EmvRefundProcessingGatewayFlow binding by passing an ExpressEmvRefundParentFlowStep
 * and an A4pEmvRefundTransactionParentFlowStep to
 * GateWayModule.providesEmvRefundProcessingGatewayFlow and returning its checked result. Each step
 * comes from a provider captured at construction together with the module. No value is cached, so
 * each get() resolves both providers and calls the module afresh.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pEmvRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory implements Factory<EmvRefundProcessingGatewayFlow> {
  private final GateWayModule module;

  /**
   * The field name says processing, but the provider supplies ExpressEmvRefundParentFlowStep; it
   * is resolved on every get().
   */
  private final Provider<ExpressEmvRefundParentFlowStep> expressEmvRefundProcessingParentFlowStepProvider;

  private final Provider<A4pEmvRefundTransactionParentFlowStep> a4pEmvRefundTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory(GateWayModule module,
      Provider<ExpressEmvRefundParentFlowStep> expressEmvRefundProcessingParentFlowStepProvider,
      Provider<A4pEmvRefundTransactionParentFlowStep> a4pEmvRefundTransactionParentFlowStepProvider) {
    this.module = module;
    this.expressEmvRefundProcessingParentFlowStepProvider = expressEmvRefundProcessingParentFlowStepProvider;
    this.a4pEmvRefundTransactionParentFlowStepProvider = a4pEmvRefundTransactionParentFlowStepProvider;
  }

  @Override
  public EmvRefundProcessingGatewayFlow get() {
    // The express refund step is obtained before the A4p refund step, and the module runs only
    // after both providers return.
    return providesEmvRefundProcessingGatewayFlow(module, expressEmvRefundProcessingParentFlowStepProvider.get(), a4pEmvRefundTransactionParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory create(
      GateWayModule module,
      Provider<ExpressEmvRefundParentFlowStep> expressEmvRefundProcessingParentFlowStepProvider,
      Provider<A4pEmvRefundTransactionParentFlowStep> a4pEmvRefundTransactionParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory(module, expressEmvRefundProcessingParentFlowStepProvider, a4pEmvRefundTransactionParentFlowStepProvider);
  }

  /**
   * Static path for callers that already have both refund steps; if the module returns null, this
   * throws NullPointerException instead of passing null on.
   */
  public static EmvRefundProcessingGatewayFlow providesEmvRefundProcessingGatewayFlow(
      GateWayModule instance,
      ExpressEmvRefundParentFlowStep expressEmvRefundProcessingParentFlowStepProvider,
      A4pEmvRefundTransactionParentFlowStep a4pEmvRefundTransactionParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvRefundProcessingGatewayFlow(expressEmvRefundProcessingParentFlowStepProvider, a4pEmvRefundTransactionParentFlowStepProvider));
  }
}
