/*
 * Dagger factory that builds a SurchargeFeeAmountVerifierFlowStep by constructor injection, taking
 * its yes/no input device, device interaction listener and listener handler from three Providers
 * each time get is called.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.YesNoInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurchargeFeeAmountVerifierFlowStep_Factory implements Factory<SurchargeFeeAmountVerifierFlowStep> {
  private final Provider<YesNoInputDevice> yesNoInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  private final Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider;

  public SurchargeFeeAmountVerifierFlowStep_Factory(Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    this.yesNoInputDeviceProvider = yesNoInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.deviceInteractionListenerHandlerProvider = deviceInteractionListenerHandlerProvider;
  }

  @Override
  public SurchargeFeeAmountVerifierFlowStep get() {
    // Each call fetches all three dependencies again and builds a new step. Whether the device,
    // listener and handler are shared instances depends on the providers' scoping.
    return newInstance(yesNoInputDeviceProvider.get(), deviceInteractionListenerProvider.get(), deviceInteractionListenerHandlerProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get.
   */
  public static SurchargeFeeAmountVerifierFlowStep_Factory create(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    return new SurchargeFeeAmountVerifierFlowStep_Factory(yesNoInputDeviceProvider, deviceInteractionListenerProvider, deviceInteractionListenerHandlerProvider);
  }

  public static SurchargeFeeAmountVerifierFlowStep newInstance(
      YesNoInputDevice yesNoInputDevice, DeviceInteractionListener deviceInteractionListener,
      DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
    // Arguments are passed in the order the step's constructor declares them: input device,
    // listener, then handler.
    return new SurchargeFeeAmountVerifierFlowStep(yesNoInputDevice, deviceInteractionListener, deviceInteractionListenerHandler);
  }
}
