/*
 * Hands out the device set through VtpModule.setDevice as a CardInputDevice, checking its type
 * anew on each get.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideCardInputDeviceFactory implements Factory<CardInputDevice> {
  @Override
  public CardInputDevice get() {
    return provideCardInputDevice();
  }

  public static VtpModule_ProvideCardInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardInputDevice provideCardInputDevice() {
    // No null check: yields null if no device is set or the device lacks that interface.
    return VtpModule.provideCardInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideCardInputDeviceFactory INSTANCE =
        new VtpModule_ProvideCardInputDeviceFactory();
  }
}
