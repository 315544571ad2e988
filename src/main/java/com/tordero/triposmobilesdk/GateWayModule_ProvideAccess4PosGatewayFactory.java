/*
 * Supplies the Access4PosGateway binding by calling the module's provider method. This class keeps
 * no instance of its own, so each get() runs the module method again.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideAccess4PosGatewayFactory implements Factory<Access4PosGateway> {
  private final GateWayModule module;

  public GateWayModule_ProvideAccess4PosGatewayFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public Access4PosGateway get() {
    return provideAccess4PosGateway(module);
  }

  public static GateWayModule_ProvideAccess4PosGatewayFactory create(GateWayModule module) {
    return new GateWayModule_ProvideAccess4PosGatewayFactory(module);
  }

  /**
   * A null result from the module method makes checkNotNullFromProvides throw NullPointerException
   * instead of handing null to the graph.
   */
  public static Access4PosGateway provideAccess4PosGateway(GateWayModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAccess4PosGateway());
  }
}
