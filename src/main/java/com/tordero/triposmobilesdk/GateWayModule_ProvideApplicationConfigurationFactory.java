/*
 * Supplies the ApplicationConfiguration binding by returning the object held by the module.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GateWayModule_ProvideApplicationConfigurationFactory implements Factory<ApplicationConfiguration> {
  private final GateWayModule module;

  public GateWayModule_ProvideApplicationConfigurationFactory(GateWayModule module) {
    this.module = module;
  }

  @Override
  public ApplicationConfiguration get() {
    return provideApplicationConfiguration(module);
  }

  public static GateWayModule_ProvideApplicationConfigurationFactory create(GateWayModule module) {
    return new GateWayModule_ProvideApplicationConfigurationFactory(module);
  }

  /**
   * If null was passed to the GateWayModule constructor, this throws NullPointerException, even
   * though the module's gateway builder accepts a null configuration.
   */
  public static ApplicationConfiguration provideApplicationConfiguration(GateWayModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplicationConfiguration());
  }
}
