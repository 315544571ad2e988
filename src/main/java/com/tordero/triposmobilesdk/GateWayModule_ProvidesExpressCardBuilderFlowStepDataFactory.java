/*
 * Supplies the generic CardBuilderFlowStep binding by passing an ExpressCardBuilderFlowStep and an
 * A4PCardBuilderFlowStep, each from its own provider, to
 * GateWayModule.providesExpressCardBuilderFlowStepData. The module and providers are fixed at
 * construction, and each get() resolves both providers and calls the module again, because nothing
 * is cached.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory implements Factory<CardBuilderFlowStep> {
  private final GateWayModule module;

  private final Provider<ExpressCardBuilderFlowStep> expressProvider;

  private final Provider<A4PCardBuilderFlowStep> a4pProvider;

  public GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory(GateWayModule module,
      Provider<ExpressCardBuilderFlowStep> expressProvider,
      Provider<A4PCardBuilderFlowStep> a4pProvider) {
    this.module = module;
    this.expressProvider = expressProvider;
    this.a4pProvider = a4pProvider;
  }

  @Override
  public CardBuilderFlowStep get() {
    // The express provider is queried before the A4p provider, and both are queried before the
    // module is called.
    return providesExpressCardBuilderFlowStepData(module, expressProvider.get(), a4pProvider.get());
  }

  public static GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory create(
      GateWayModule module, Provider<ExpressCardBuilderFlowStep> expressProvider,
      Provider<A4PCardBuilderFlowStep> a4pProvider) {
    return new GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory(module, expressProvider, a4pProvider);
  }

  /**
   * Despite the express-style name, this returns the generic CardBuilderFlowStep produced by the
   * module from both inputs, and a null result throws NullPointerException.
   */
  public static CardBuilderFlowStep providesExpressCardBuilderFlowStepData(GateWayModule instance,
      ExpressCardBuilderFlowStep expressProvider, A4PCardBuilderFlowStep a4pProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesExpressCardBuilderFlowStepData(expressProvider, a4pProvider));
  }
}
