/*
 * Hands out the VtpModule device as a YesNoInputDevice, with the type rechecked on each get.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideYesNoInputDeviceFactory implements Factory<YesNoInputDevice> {
  @Override
  public YesNoInputDevice get() {
    return provideYesNoInputDevice();
  }

  public static VtpModule_ProvideYesNoInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static YesNoInputDevice provideYesNoInputDevice() {
    // No null check, so this returns null when the device is unset or does not implement
    // YesNoInputDevice.
    return VtpModule.provideYesNoInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideYesNoInputDeviceFactory INSTANCE =
        new VtpModule_ProvideYesNoInputDeviceFactory();
  }
}
