/*
 * Dagger-style factory that builds a dynamic currency conversion step from four providers: the
 * Express request sender step, the currency conversion input device, the display device and the
 * interaction listener. create() only stores the providers. Each get() asks every provider for a
 * value and passes the four values to the step's constructor through newInstance, which can also
 * be called directly with ready objects.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CurrencyConversionInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DisplayDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicCurrencyConversionFlowStep_Factory implements Factory<DynamicCurrencyConversionFlowStep> {
  /**
   * The providers are held rather than their values, so each get() resolves its dependencies anew.
   */
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CurrencyConversionInputDevice> currencyConversionInputDeviceProvider;

  private final Provider<DisplayDevice> displayDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public DynamicCurrencyConversionFlowStep_Factory(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CurrencyConversionInputDevice> currencyConversionInputDeviceProvider,
      Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.currencyConversionInputDeviceProvider = currencyConversionInputDeviceProvider;
    this.displayDeviceProvider = displayDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public DynamicCurrencyConversionFlowStep get() {
    // Each provider is called exactly once per get(), in constructor order, and a new step is
    // returned every time.
    return newInstance(
        expressRequestSenderFlowStepProvider.get(),
        currencyConversionInputDeviceProvider.get(),
        displayDeviceProvider.get(),
        deviceInteractionListenerProvider.get());
  }

  /**
   * Calls no provider here; dependencies are resolved only when get() runs.
   */
  public static DynamicCurrencyConversionFlowStep_Factory create(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CurrencyConversionInputDevice> currencyConversionInputDeviceProvider,
      Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new DynamicCurrencyConversionFlowStep_Factory(
        expressRequestSenderFlowStepProvider,
        currencyConversionInputDeviceProvider,
        displayDeviceProvider,
        deviceInteractionListenerProvider);
  }

  public static DynamicCurrencyConversionFlowStep newInstance(
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep,
      CurrencyConversionInputDevice currencyConversionInputDevice,
      DisplayDevice displayDevice,
      DeviceInteractionListener deviceInteractionListener) {
    return new DynamicCurrencyConversionFlowStep(
        expressRequestSenderFlowStep,
        currencyConversionInputDevice,
        displayDevice,
        deviceInteractionListener);
  }
}
