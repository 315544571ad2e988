/*
 * Supplies the EmvReturnProcessingGatewayFlow binding by passing an ExpressEmvReturnParentFlowStep
 * and an A4pLinkedRefundTransactionParentFlowStep to
 * GateWayModule.providesEmvReturnProcessingGatewayFlow. Both steps come from providers captured at
 * construction along with the module. The module's result is checked for null before it is
 * returned. Each get() repeats both provider calls and the module call, since nothing is cached.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvReturnParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory implements Factory<EmvReturnProcessingGatewayFlow> {
  private final GateWayModule module;

  /**
   * Resolved on every get() ahead of the module call, so an express return step is created or
   * fetched each time.
   */
  private final Provider<ExpressEmvReturnParentFlowStep> expressEmvReturnProcessingParentFlowStepProvider;

  /**
   * On the A4p side, the return flow is built from a linked-refund step rather than the plain
   * refund step used by the refund flow factory.
   */
  private final Provider<A4pLinkedRefundTransactionParentFlowStep> a4PLinkedRefundTransactionParentFlowStepProvider;

  public GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory(GateWayModule module,
      Provider<ExpressEmvReturnParentFlowStep> expressEmvReturnProcessingParentFlowStepProvider,
      Provider<A4pLinkedRefundTransactionParentFlowStep> a4PLinkedRefundTransactionParentFlowStepProvider) {
    this.module = module;
    this.expressEmvReturnProcessingParentFlowStepProvider = expressEmvReturnProcessingParentFlowStepProvider;
    this.a4PLinkedRefundTransactionParentFlowStepProvider = a4PLinkedRefundTransactionParentFlowStepProvider;
  }

  @Override
  public EmvReturnProcessingGatewayFlow get() {
    // Argument order fixes the sequence: express provider, A4p provider, then the module; a
    // failure in either provider prevents the module call.
    return providesEmvReturnProcessingGatewayFlow(module, expressEmvReturnProcessingParentFlowStepProvider.get(), a4PLinkedRefundTransactionParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory create(
      GateWayModule module,
      Provider<ExpressEmvReturnParentFlowStep> expressEmvReturnProcessingParentFlowStepProvider,
      Provider<A4pLinkedRefundTransactionParentFlowStep> a4PLinkedRefundTransactionParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory(module, expressEmvReturnProcessingParentFlowStepProvider, a4PLinkedRefundTransactionParentFlowStepProvider);
  }

  /**
   * Static form that takes resolved steps directly; a null module result throws
   * NullPointerException.
   */
  public static EmvReturnProcessingGatewayFlow providesEmvReturnProcessingGatewayFlow(
      GateWayModule instance,
      ExpressEmvReturnParentFlowStep expressEmvReturnProcessingParentFlowStepProvider,
      A4pLinkedRefundTransactionParentFlowStep a4PLinkedRefundTransactionParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvReturnProcessingGatewayFlow(expressEmvReturnProcessingParentFlowStepProvider, a4PLinkedRefundTransactionParentFlowStepProvider));
  }
}
