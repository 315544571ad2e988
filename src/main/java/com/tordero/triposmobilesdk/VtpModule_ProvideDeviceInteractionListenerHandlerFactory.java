/*
 * Supplies VtpModule's current DeviceInteractionListenerHandler on each get via one shared
 * factory.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideDeviceInteractionListenerHandlerFactory
    implements Factory<DeviceInteractionListenerHandler> {
  @Override
  public DeviceInteractionListenerHandler get() {
    return provideDeviceInteractionListenerHandler();
  }

  public static VtpModule_ProvideDeviceInteractionListenerHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInteractionListenerHandler provideDeviceInteractionListenerHandler() {
    // Each setDeviceInteractionListener call swaps in a new handler, so two gets on either side of
    // such a call return different objects; before the first call this is null.
    return VtpModule.provideDeviceInteractionListenerHandler();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideDeviceInteractionListenerHandlerFactory INSTANCE =
        new VtpModule_ProvideDeviceInteractionListenerHandlerFactory();
  }
}
