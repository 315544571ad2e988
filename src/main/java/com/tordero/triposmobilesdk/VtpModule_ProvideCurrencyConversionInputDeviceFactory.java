/*
 * Supplies the current VtpModule device as a CurrencyConversionInputDevice, reading the static
 * field on each get so that a device swapped in later is what callers receive.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideCurrencyConversionInputDeviceFactory
    implements Factory<CurrencyConversionInputDevice> {
  @Override
  public CurrencyConversionInputDevice get() {
    return provideCurrencyConversionInputDevice();
  }

  public static VtpModule_ProvideCurrencyConversionInputDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrencyConversionInputDevice provideCurrencyConversionInputDevice() {
    // Null passes straight through if the device lacks this interface.
    return VtpModule.provideCurrencyConversionInputDevice();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideCurrencyConversionInputDeviceFactory INSTANCE =
        new VtpModule_ProvideCurrencyConversionInputDeviceFactory();
  }
}
