/*
 * Supplies a PreAuthorizationVoidGatewayFlow by obtaining both candidate steps from their
 * providers and passing them to the module's selection method, which returns one of them.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pPreAuthorizationVoidParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressVoidParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory implements Factory<PreAuthorizationVoidGatewayFlow> {
  private final GateWayModule module;

  /**
   * The providers are invoked on every get(), so both candidate steps are obtained each time even
   * though the module keeps only one.
   */
  private final Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider;

  private final Provider<A4pPreAuthorizationVoidParentFlowStep> a4pVoidParentFlowStepProvider;

  public GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory(GateWayModule module,
      Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider,
      Provider<A4pPreAuthorizationVoidParentFlowStep> a4pVoidParentFlowStepProvider) {
    this.module = module;
    this.expressVoidParentFlowStepProvider = expressVoidParentFlowStepProvider;
    this.a4pVoidParentFlowStepProvider = a4pVoidParentFlowStepProvider;
  }

  @Override
  public PreAuthorizationVoidGatewayFlow get() {
    // Resolves both steps first, then delegates the choice to the static method below.
    return provideA4pPreAuthorizationVoidGatewayFlow(module, expressVoidParentFlowStepProvider.get(), a4pVoidParentFlowStepProvider.get());
  }

  /**
   * Static factory method; it only stores the module and providers and resolves nothing yet.
   */
  public static GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory create(
      GateWayModule module, Provider<ExpressVoidParentFlowStep> expressVoidParentFlowStepProvider,
      Provider<A4pPreAuthorizationVoidParentFlowStep> a4pVoidParentFlowStepProvider) {
    return new GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory(module, expressVoidParentFlowStepProvider, a4pVoidParentFlowStepProvider);
  }

  /**
   * Usable without a factory instance. checkNotNullFromProvides throws NullPointerException if the
   * module method returns null.
   */
  public static PreAuthorizationVoidGatewayFlow provideA4pPreAuthorizationVoidGatewayFlow(
      GateWayModule module, ExpressVoidParentFlowStep expressVoidParentFlowStep,
      A4pPreAuthorizationVoidParentFlowStep a4pVoidParentFlowStep) {
    return Preconditions.checkNotNullFromProvides(module.provideA4pPreAuthorizationVoidGatewayFlow(expressVoidParentFlowStep, a4pVoidParentFlowStep));
  }
}
