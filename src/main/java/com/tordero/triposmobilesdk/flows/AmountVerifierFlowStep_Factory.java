/*
 * Builds AmountVerifierFlowStep instances for Dagger. get reads a fresh value from each of the
 * three providers on every call and passes them to the step's constructor, so each call returns a
 * new step. create only wraps the providers, while newInstance builds a step straight from
 * supplied values.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.YesNoInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmountVerifierFlowStep_Factory implements Factory<AmountVerifierFlowStep> {
  private final Provider<YesNoInputDevice> yesNoInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  private final Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider;

  public AmountVerifierFlowStep_Factory(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    this.yesNoInputDeviceProvider = yesNoInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.deviceInteractionListenerHandlerProvider = deviceInteractionListenerHandlerProvider;
  }

  @Override
  public AmountVerifierFlowStep get() {
    // Providers are read in constructor order: yes/no device, interaction listener, listener
    // handler.
    return new AmountVerifierFlowStep(
        yesNoInputDeviceProvider.get(),
        deviceInteractionListenerProvider.get(),
        deviceInteractionListenerHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor; nothing is resolved until get is called.
   */
  public static AmountVerifierFlowStep_Factory create(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    return new AmountVerifierFlowStep_Factory(
        yesNoInputDeviceProvider,
        deviceInteractionListenerProvider,
        deviceInteractionListenerHandlerProvider);
  }

  /** Proxies {@link AmountVerifierFlowStep#AmountVerifierFlowStep(YesNoInputDevice, DeviceInteractionListener, DeviceInteractionListenerHandler)}. */
  public static AmountVerifierFlowStep newInstance(
      YesNoInputDevice yesNoInputDevice,
      DeviceInteractionListener deviceInteractionListener,
      DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
    // Skips the providers; passing a null yesNoInputDevice here makes the step prompt through the
    // listener.
    return new AmountVerifierFlowStep(
        yesNoInputDevice, deviceInteractionListener, deviceInteractionListenerHandler);
  }
}
