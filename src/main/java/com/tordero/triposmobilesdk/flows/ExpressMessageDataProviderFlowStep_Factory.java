/*
 * Creates ExpressMessageDataProviderFlowStep objects for a Dagger graph. It holds providers for
 * the display device and the interaction listener. get resolves both on every call and passes them
 * to newInstance, which calls the step's injected constructor.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DisplayDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressMessageDataProviderFlowStep_Factory implements Factory<ExpressMessageDataProviderFlowStep> {
  /**
   * May yield null; the step then falls back to the listener for its wait prompt.
   */
  private final Provider<DisplayDevice> displayDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public ExpressMessageDataProviderFlowStep_Factory(Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.displayDeviceProvider = displayDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public ExpressMessageDataProviderFlowStep get() {
    // Each call builds a new step; the providers decide whether the device and listener are
    // shared.
    return newInstance(displayDeviceProvider.get(), deviceInteractionListenerProvider.get());
  }

  public static ExpressMessageDataProviderFlowStep_Factory create(
      Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new ExpressMessageDataProviderFlowStep_Factory(displayDeviceProvider, deviceInteractionListenerProvider);
  }

  public static ExpressMessageDataProviderFlowStep newInstance(DisplayDevice displayDevice,
      DeviceInteractionListener deviceInteractionListener) {
    // The arguments go straight to the constructor, so null is accepted for either one.
    return new ExpressMessageDataProviderFlowStep(displayDevice, deviceInteractionListener);
  }
}
