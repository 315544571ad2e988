/*
 * Supplies the EmvAuthorizationOfflineProcessingParentFlowStep binding by combining two
 * candidates: an ExpressEmvAuthorizationOfflineProcessingParentFlowStep and an
 * A4pEmvPreAuthorizationOfflineProcessingParentFlowStep, each taken from its own provider. get()
 * resolves both providers and then hands the two steps to
 * GateWayModule.providesEmvAuthorizationOfflineProcessingParentFlowStep, returning the module's
 * result after a non-null check. The module and providers are fixed at construction. No result is
 * kept, so every get() repeats the whole sequence.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory implements Factory<EmvAuthorizationOfflineProcessingParentFlowStep> {
  private final GateWayModule module;

  /**
   * The express candidate is drawn from this provider on every get(), even before the module sees
   * it.
   */
  private final Provider<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> expressEmvAuthorizationOfflineProcessingParentFlowStepProvider;

  /**
   * The A4p dependency is typed as a pre-authorization step, while the binding produced is the
   * general authorization offline step.
   */
  private final Provider<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider;

  public GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory(
      GateWayModule module,
      Provider<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> expressEmvAuthorizationOfflineProcessingParentFlowStepProvider,
      Provider<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider) {
    this.module = module;
    this.expressEmvAuthorizationOfflineProcessingParentFlowStepProvider = expressEmvAuthorizationOfflineProcessingParentFlowStepProvider;
    this.a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider = a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvAuthorizationOfflineProcessingParentFlowStep get() {
    // Providers resolve in argument order, express first and A4p second; the module method runs
    // only after both have returned without throwing.
    return providesEmvAuthorizationOfflineProcessingParentFlowStep(module, expressEmvAuthorizationOfflineProcessingParentFlowStepProvider.get(), a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider.get());
  }

  public static GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory create(
      GateWayModule module,
      Provider<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> expressEmvAuthorizationOfflineProcessingParentFlowStepProvider,
      Provider<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider) {
    return new GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory(module, expressEmvAuthorizationOfflineProcessingParentFlowStepProvider, a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Usable without a factory instance when the caller already has both steps; a null from the
   * module raises NullPointerException rather than being returned.
   */
  public static EmvAuthorizationOfflineProcessingParentFlowStep providesEmvAuthorizationOfflineProcessingParentFlowStep(
      GateWayModule instance,
      ExpressEmvAuthorizationOfflineProcessingParentFlowStep expressEmvAuthorizationOfflineProcessingParentFlowStepProvider,
      A4pEmvPreAuthorizationOfflineProcessingParentFlowStep a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmvAuthorizationOfflineProcessingParentFlowStep(expressEmvAuthorizationOfflineProcessingParentFlowStepProvider, a4PEmvPreAuthorizationOfflineProcessingParentFlowStepProvider));
  }
}
