/*
 * Dagger Factory for ConvenienceFeeVerifierFlowStep. It resolves its four Providers only when
 * get() runs and hands the results to newInstance, so each call yields a new step with its own
 * wait lock, completion flag and answer fields. The first Provider supplies the yes/no device. The
 * step handles a null device by prompting through DeviceInteractionListener instead, so that
 * Provider's result decides which prompting path a step uses.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
import com.tordero.triposmobilesdk.YesNoInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConvenienceFeeVerifierFlowStep_Factory implements Factory<ConvenienceFeeVerifierFlowStep> {
  private final Provider<YesNoInputDevice> yesNoInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  private final Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider;

  private final Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider;

  public ConvenienceFeeVerifierFlowStep_Factory(Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    this.yesNoInputDeviceProvider = yesNoInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.vtpProcessStatusListenerProvider = vtpProcessStatusListenerProvider;
    this.deviceInteractionListenerHandlerProvider = deviceInteractionListenerHandlerProvider;
  }

  @Override
  public ConvenienceFeeVerifierFlowStep get() {
    // A new instance per get() matters because the step keeps its pending answer and completion
    // flag in fields, so one instance serves one prompt at a time.
    return newInstance(yesNoInputDeviceProvider.get(), deviceInteractionListenerProvider.get(), vtpProcessStatusListenerProvider.get(), deviceInteractionListenerHandlerProvider.get());
  }

  public static ConvenienceFeeVerifierFlowStep_Factory create(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    return new ConvenienceFeeVerifierFlowStep_Factory(yesNoInputDeviceProvider, deviceInteractionListenerProvider, vtpProcessStatusListenerProvider, deviceInteractionListenerHandlerProvider);
  }

  /**
   * Parameter order follows the step constructor: device, interaction listener, status listener,
   * handler. The four types differ, so a swap fails to compile.
   */
  public static ConvenienceFeeVerifierFlowStep newInstance(YesNoInputDevice nullableYesNoInputDevice,
      DeviceInteractionListener deviceInteractionListener,
      VtpProcessStatusListener vtpProcessStatusListener,
      DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
    return new ConvenienceFeeVerifierFlowStep(nullableYesNoInputDevice, deviceInteractionListener, vtpProcessStatusListener, deviceInteractionListenerHandler);
  }
}
