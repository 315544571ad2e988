/*
 * Builds a new Express on every get through VtpModule, which points it at the test host URL when
 * one has been set.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.express.Express;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VtpModule_ProvideExpressFactory implements Factory<Express> {
  @Override
  public Express get() {
    return provideExpress();
  }

  public static VtpModule_ProvideExpressFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Express provideExpress() {
    // Never fires: VtpModule returns the Express it has just built.
    return Preconditions.checkNotNullFromProvides(VtpModule.provideExpress());
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideExpressFactory INSTANCE = new VtpModule_ProvideExpressFactory();
  }
}
