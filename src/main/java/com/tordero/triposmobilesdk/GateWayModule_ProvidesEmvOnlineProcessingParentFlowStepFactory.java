/*
 * Supplies the EmvOnlineProcessingParentFlowStep binding by passing an express online step and an
 * A4p sale online step, each from its own provider, to
 * GateWayModule.providesEmvOnlineProcessingParentFlowStep. All three collaborators are fixed at
 * construction and shared by every get(). Each get() resolves both providers and calls the module
 * again, because nothing is stored between calls.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory implements Factory<EmvOnlineProcessingParentFlowStep> {
  private final GateWayModule module;

  /**
   * The express online step comes from this provider on every get(), whether or not the module's
   * result is that object.
   */
  private final Provider<ExpressEmvOnlineProcessingParentFlowStep> expressEmvOnlineProcessingParentFlowStepProvider;

  private final Provider<A4pEmvOnlineProcessingParentFlowStep> a4pEmvOnlineProcessingParentFlowStepProvider;

  public GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory(GateWayModule module,
      Provider<ExpressEmvOnlineProcessingParentFlowStep> expressEmvOnlineProcessingParentFlowStepProvider,
      Provider<A4pEmvOnlineProcessingParentFlowStep> a4pEmvOnlineProcessingParentFlowStepProvider) {
    this.module = module;
    this.expressEmvOnlineProcessingParentFlowStepProvider = expressEmvOnlineProcessingParentFlowStepProvider;
    this.a4pEmvOnlineProcessingParentFlowStepProvider = a4pEmvOnlineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvOnlineProcessingParentFlowStep get() {
    // Left-to-right evaluation asks the express provider first and the A4p provider second; if
    // either throws, the module method does not run.
    return providesEmvOnlineProcessingParentFlowStep(module, expressEmvOnlineProcessingParentFlowStepProvider.get(), a4pEmvOnlineProcessingParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory create(
      GateWayModule module,
      Provider<ExpressEmvOnlineProcessingParentFlowStep> expressEmvOnlineProcessingParentFlowStepProvider,
      Provider<A4pEmvOnlineProcessingParentFlowStep> a4pEmvOnlineProcessingParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory(module, expressEmvOnlineProcessingParentFlowStepProvider, a4pEmvOnlineProcessingParentFlowStepProvider);
  }

  /**
   * Works without a factory instance, given resolved steps; the non-null check makes a null module
   * result throw NullPointerException.
   */
  public static EmvOnlineProcessingParentFlowStep providesEmvOnlineProcessingParentFlowStep(
      GateWayModule instance,
      ExpressEmvOnlineProcessingParentFlowStep expressEmvOnlineProcessingParentFlowStepProvider,
      A4pEmvOnlineProcessingParentFlowStep a4pEmvOnlineProcessingParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvOnlineProcessingParentFlowStep(expressEmvOnlineProcessingParentFlowStepProvider, a4pEmvOnlineProcessingParentFlowStepProvider));
  }
}
