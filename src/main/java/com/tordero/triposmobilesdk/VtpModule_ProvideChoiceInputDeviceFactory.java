/*
 * Hands out the device from VtpModule.setDevice as a ChoiceInputDevice, rechecked on every get,
 * via one shared factory instance.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideChoiceInputDeviceFactory implements Factory<ChoiceInputDevice> {
  @Override
  public ChoiceInputDevice get() {
    return provideChoiceInputDevice();
  }

  public static VtpModule_ProvideChoiceInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChoiceInputDevice provideChoiceInputDevice() {
    // May return null when the device is unset or is not a ChoiceInputDevice.
    return VtpModule.provideChoiceInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideChoiceInputDeviceFactory INSTANCE =
        new VtpModule_ProvideChoiceInputDeviceFactory();
  }
}
