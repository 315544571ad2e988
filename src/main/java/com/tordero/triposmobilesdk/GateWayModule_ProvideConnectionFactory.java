/*
 * Supplies the Connection binding through the module, which chooses the A4P or the Express
 * connection.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.express.Connection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideConnectionFactory implements Factory<Connection> {
  private final GateWayModule module;

  public GateWayModule_ProvideConnectionFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public Connection get() {
    return provideConnection(module);
  }

  public static GateWayModule_ProvideConnectionFactory create(GateWayModule module) {
    return new GateWayModule_ProvideConnectionFactory(module);
  }

  /**
   * The result depends on the host configuration's processor at the moment of each call, since the
   * module checks it every time.
   */
  public static Connection provideConnection(GateWayModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideConnection());
  }
}
