/*
 * Implements Dagger's Factory for TipRetrieverFlowStep. It holds one Provider for each of the
 * step's seven constructor dependencies. get() takes a value from each Provider at call time and
 * passes them to the step's constructor through newInstance. create builds a factory from the
 * providers, and newInstance builds a step straight from values.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
import com.tordero.triposmobilesdk.YesNoInputDevice;
import com.tordero.triposmobilesdk.enums.CurrencyCode;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provider fields appear in the step constructor's parameter order, which get() relies on when it
 * passes their values to newInstance.
 */
public final class TipRetrieverFlowStep_Factory implements Factory<TipRetrieverFlowStep> {
  private final Provider<YesNoInputDevice> yesNoInputDeviceProvider;

  private final Provider<ChoiceInputDevice> choiceInputDeviceProvider;

  private final Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider;

  private final Provider<DeviceInteractionListenerHandler>
      deviceInteractionListenerHandlerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get().
   */
  public TipRetrieverFlowStep_Factory(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    this.yesNoInputDeviceProvider = yesNoInputDeviceProvider;
    this.choiceInputDeviceProvider = choiceInputDeviceProvider;
    this.keyboardNumericInputDeviceProvider = keyboardNumericInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.vtpProcessStatusListenerProvider = vtpProcessStatusListenerProvider;
    this.deviceInteractionListenerHandlerProvider = deviceInteractionListenerHandlerProvider;
  }

  @Override
  public TipRetrieverFlowStep get() {
    // Each call asks every provider for a value and builds a new step; this class keeps no
    // instance between calls.
    return newInstance(
        yesNoInputDeviceProvider.get(),
        choiceInputDeviceProvider.get(),
        keyboardNumericInputDeviceProvider.get(),
        deviceInteractionListenerProvider.get(),
        currencyCodeProvider.get(),
        vtpProcessStatusListenerProvider.get(),
        deviceInteractionListenerHandlerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers; it is the same as calling the constructor.
   */
  public static TipRetrieverFlowStep_Factory create(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    return new TipRetrieverFlowStep_Factory(
        yesNoInputDeviceProvider,
        choiceInputDeviceProvider,
        keyboardNumericInputDeviceProvider,
        deviceInteractionListenerProvider,
        currencyCodeProvider,
        vtpProcessStatusListenerProvider,
        deviceInteractionListenerHandlerProvider);
  }

  /**
   * Builds a step from ready values, skipping the providers; arguments must follow the step
   * constructor's order.
   */
  public static TipRetrieverFlowStep newInstance(
      YesNoInputDevice yesNoInputDevice,
      ChoiceInputDevice choiceInputDevice,
      KeyboardNumericInputDevice keyboardNumericInputDevice,
      DeviceInteractionListener deviceInteractionListener,
      CurrencyCode currencyCode,
      VtpProcessStatusListener vtpProcessStatusListener,
      DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
    return new TipRetrieverFlowStep(
        yesNoInputDevice,
        choiceInputDevice,
        keyboardNumericInputDevice,
        deviceInteractionListener,
        currencyCode,
        vtpProcessStatusListener,
        deviceInteractionListenerHandler);
  }
}
