/*
 * Supplies the Android Context binding held by the module.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideContextFactory implements Factory<Context> {
  private final GateWayModule module;

  public GateWayModule_ProvideContextFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static GateWayModule_ProvideContextFactory create(GateWayModule module) {
    return new GateWayModule_ProvideContextFactory(module);
  }

  /**
   * Throws NullPointerException if the module was constructed with a null context.
   */
  public static Context provideContext(GateWayModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }
}
