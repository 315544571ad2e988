/*
 * Supplies a TriposGateway for injection by calling provideTriposGateway on the GateWayModule
 * fixed at construction, with no caching between get() calls.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.binlookup.api.TriposGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideTriposGatewayFactory implements Factory<TriposGateway> {
  private final GateWayModule module;

  public GateWayModule_ProvideTriposGatewayFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public TriposGateway get() {
    return provideTriposGateway(module);
  }

  public static GateWayModule_ProvideTriposGatewayFactory create(GateWayModule module) {
    return new GateWayModule_ProvideTriposGatewayFactory(module);
  }

  public static TriposGateway provideTriposGateway(GateWayModule instance) {
    // A null from the module ends in NullPointerException here, so injected TriposGateway fields
    // never receive null through this path.
    return Preconditions.checkNotNullFromProvides(instance.provideTriposGateway());
  }
}
