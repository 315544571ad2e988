/*
 * Hands out the VtpModule device as a DisplayDevice, with the type checked on each get.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideDisplayDeviceFactory implements Factory<DisplayDevice> {
  @Override
  public DisplayDevice get() {
    return provideDisplayDevice();
  }

  public static VtpModule_ProvideDisplayDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisplayDevice provideDisplayDevice() {
    // Null when the device is unset or does not implement DisplayDevice.
    return VtpModule.provideDisplayDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideDisplayDeviceFactory INSTANCE =
        new VtpModule_ProvideDisplayDeviceFactory();
  }
}
