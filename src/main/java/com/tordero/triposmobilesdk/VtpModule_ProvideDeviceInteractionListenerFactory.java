/*
 * Supplies the listener last passed to VtpModule.setDeviceInteractionListener, read afresh on
 * every get through one shared factory instance.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideDeviceInteractionListenerFactory
    implements Factory<DeviceInteractionListener> {
  @Override
  public DeviceInteractionListener get() {
    return provideDeviceInteractionListener();
  }

  public static VtpModule_ProvideDeviceInteractionListenerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInteractionListener provideDeviceInteractionListener() {
    // Null until setDeviceInteractionListener runs, since the field has no starting value and
    // nothing here checks it.
    return VtpModule.provideDeviceInteractionListener();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideDeviceInteractionListenerFactory INSTANCE =
        new VtpModule_ProvideDeviceInteractionListenerFactory();
  }
}
