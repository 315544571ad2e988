/*
 * Hands out the VtpModule device as a PinInputDevice, type-checked on each get.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvidePinInputDeviceFactory implements Factory<PinInputDevice> {
  @Override
  public PinInputDevice get() {
    return providePinInputDevice();
  }

  public static VtpModule_ProvidePinInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PinInputDevice providePinInputDevice() {
    // No null check, so callers receive null when no device is set or the device lacks
    // PinInputDevice.
    return VtpModule.providePinInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvidePinInputDeviceFactory INSTANCE =
        new VtpModule_ProvidePinInputDeviceFactory();
  }
}
