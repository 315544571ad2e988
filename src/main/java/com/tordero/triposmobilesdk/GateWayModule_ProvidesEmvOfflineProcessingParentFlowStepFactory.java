/*
 * Supplies the EmvOfflineProcessingParentFlowStep binding by passing an express offline step and
 * an A4p sale offline step, each from its own provider, to
 * GateWayModule.providesEmvOfflineProcessingParentFlowStep. The module, express provider and A4p
 * provider are captured at construction and reused by every get(). Because nothing is cached, each
 * get() resolves both providers again and calls the module again.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory implements Factory<EmvOfflineProcessingParentFlowStep> {
  private final GateWayModule module;

  /**
   * Resolved on every get() before the module is called, so building the express offline step
   * happens on each request.
   */
  private final Provider<ExpressEmvOfflineProcessingParentFlowStep> expressEmvOfflineProcessingParentFlowStepProvider;

  private final Provider<A4pEmvOfflineProcessingParentFlowStep> a4pEmvOfflineProcessingParentFlowStepProvider;

  public GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory(GateWayModule module,
      Provider<ExpressEmvOfflineProcessingParentFlowStep> expressEmvOfflineProcessingParentFlowStepProvider,
      Provider<A4pEmvOfflineProcessingParentFlowStep> a4pEmvOfflineProcessingParentFlowStepProvider) {
    this.module = module;
    this.expressEmvOfflineProcessingParentFlowStepProvider = expressEmvOfflineProcessingParentFlowStepProvider;
    this.a4pEmvOfflineProcessingParentFlowStepProvider = a4pEmvOfflineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvOfflineProcessingParentFlowStep get() {
    // The order is express provider, then A4p provider, then module; an exception at any step
    // stops the later ones.
    return providesEmvOfflineProcessingParentFlowStep(module, expressEmvOfflineProcessingParentFlowStepProvider.get(), a4pEmvOfflineProcessingParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory create(
      GateWayModule module,
      Provider<ExpressEmvOfflineProcessingParentFlowStep> expressEmvOfflineProcessingParentFlowStepProvider,
      Provider<A4pEmvOfflineProcessingParentFlowStep> a4pEmvOfflineProcessingParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory(module, expressEmvOfflineProcessingParentFlowStepProvider, a4pEmvOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Static variant for callers that already have both steps; a null from the module produces
   * NullPointerException, so null is never handed back.
   */
  public static EmvOfflineProcessingParentFlowStep providesEmvOfflineProcessingParentFlowStep(
      GateWayModule instance,
      ExpressEmvOfflineProcessingParentFlowStep expressEmvOfflineProcessingParentFlowStepProvider,
      A4pEmvOfflineProcessingParentFlowStep a4pEmvOfflineProcessingParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvOfflineProcessingParentFlowStep(expressEmvOfflineProcessingParentFlowStepProvider, a4pEmvOfflineProcessingParentFlowStepProvider));
  }
}
