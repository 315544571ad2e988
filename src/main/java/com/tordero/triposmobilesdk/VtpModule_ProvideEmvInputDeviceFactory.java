/*
 * Hands out the VtpModule device as an EmvInputDevice, with the type checked on every get call.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideEmvInputDeviceFactory implements Factory<EmvInputDevice> {
  @Override
  public EmvInputDevice get() {
    return provideEmvInputDevice();
  }

  public static VtpModule_ProvideEmvInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmvInputDevice provideEmvInputDevice() {
    // Returns null, unchecked, if the device is unset or lacks EmvInputDevice.
    return VtpModule.provideEmvInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideEmvInputDeviceFactory INSTANCE =
        new VtpModule_ProvideEmvInputDeviceFactory();
  }
}
