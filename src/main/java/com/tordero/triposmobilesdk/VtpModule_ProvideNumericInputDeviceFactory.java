/*
 * Hands out the VtpModule device as a KeyboardNumericInputDevice, type-checked anew on every get
 * through one shared factory instance.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideNumericInputDeviceFactory
    implements Factory<KeyboardNumericInputDevice> {
  @Override
  public KeyboardNumericInputDevice get() {
    return provideNumericInputDevice();
  }

  public static VtpModule_ProvideNumericInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyboardNumericInputDevice provideNumericInputDevice() {
    // Null flows through unchecked when the device is unset or of another type.
    return VtpModule.provideNumericInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideNumericInputDeviceFactory INSTANCE =
        new VtpModule_ProvideNumericInputDeviceFactory();
  }
}
