/*
 * Supplies a GatewayConfiguration for injection by calling provideGatewayConfiguration on the
 * GateWayModule given at construction; nothing is cached, so each get() asks the module again.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideGatewayConfigurationFactory implements Factory<GatewayConfiguration> {
  private final GateWayModule module;

  public GateWayModule_ProvideGatewayConfigurationFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public GatewayConfiguration get() {
    return provideGatewayConfiguration(module);
  }

  public static GateWayModule_ProvideGatewayConfigurationFactory create(GateWayModule module) {
    return new GateWayModule_ProvideGatewayConfigurationFactory(module);
  }

  public static GatewayConfiguration provideGatewayConfiguration(GateWayModule instance) {
    // Throws NullPointerException if the module returns null, so a missing configuration fails
    // here instead of at an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideGatewayConfiguration());
  }
}
