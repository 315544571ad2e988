/*
 * Returns whatever VtpModule.setDevice last stored, with no type check and no null check, so it is
 * null until a device is set.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideDeviceFactory implements Factory<Device> {
  @Override
  public Device get() {
    return provideDevice();
  }

  public static VtpModule_ProvideDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Device provideDevice() {
    return VtpModule.provideDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideDeviceFactory INSTANCE = new VtpModule_ProvideDeviceFactory();
  }
}
