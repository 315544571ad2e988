/*
 * Supplies the EmvAuthorizationOnlineProcessingParentFlowStep binding from two candidate steps: an
 * ExpressEmvAuthorizationOnlineProcessingParentFlowStep and an
 * A4pEmvPreAuthorizationOnlineProcessingParentFlowStep, each drawn from its own provider. On
 * get(), both providers are resolved and the two steps are passed to
 * GateWayModule.providesEmvAuthorizationOnlineProcessingParentFlowStep. The module's return value
 * is checked for null and then returned. The module and providers are held from construction, and
 * no result is cached, so repeated get() calls repeat all three calls.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory implements Factory<EmvAuthorizationOnlineProcessingParentFlowStep> {
  private final GateWayModule module;

  /**
   * This provider is consulted on each get() before the module runs, so the express online step is
   * obtained every time.
   */
  private final Provider<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> expressEmvAuthorizationOnlineProcessingParentFlowStepProvider;

  /**
   * The A4p dependency has a pre-authorization type; the module receives it alongside the express
   * step to produce the general online authorization step.
   */
  private final Provider<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider;

  public GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory(
      GateWayModule module,
      Provider<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> expressEmvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider) {
    this.module = module;
    this.expressEmvAuthorizationOnlineProcessingParentFlowStepProvider = expressEmvAuthorizationOnlineProcessingParentFlowStepProvider;
    this.a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider = a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvAuthorizationOnlineProcessingParentFlowStep get() {
    // The express provider is called before the A4p provider because of left-to-right argument
    // evaluation, and the module is skipped if either throws.
    return providesEmvAuthorizationOnlineProcessingParentFlowStep(module, expressEmvAuthorizationOnlineProcessingParentFlowStepProvider.get(), a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory create(
      GateWayModule module,
      Provider<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> expressEmvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory(module, expressEmvAuthorizationOnlineProcessingParentFlowStepProvider, a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider);
  }

  /**
   * This static entry takes steps that are already resolved and applies the same rule as get(): a
   * null from the module ends in NullPointerException.
   */
  public static EmvAuthorizationOnlineProcessingParentFlowStep providesEmvAuthorizationOnlineProcessingParentFlowStep(
      GateWayModule instance,
      ExpressEmvAuthorizationOnlineProcessingParentFlowStep expressEmvAuthorizationOnlineProcessingParentFlowStepProvider,
      A4pEmvPreAuthorizationOnlineProcessingParentFlowStep a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvAuthorizationOnlineProcessingParentFlowStep(expressEmvAuthorizationOnlineProcessingParentFlowStepProvider, a4PEmvPreAuthorizationOnlineProcessingParentFlowStepProvider));
  }
}
