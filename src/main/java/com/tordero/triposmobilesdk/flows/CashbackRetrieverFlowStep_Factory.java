/*
 * Dagger Factory that builds CashbackRetrieverFlowStep from seven injected dependencies: input
 * devices for yes/no, choice and numeric keyboard entry, a display, the interaction and status
 * listeners, and the interaction listener handler. The constructor and create only store
 * Providers, and nothing is resolved until get(). get() asks each Provider in turn and passes the
 * results to newInstance, so every call returns a new step. Whether its dependencies are shared or
 * fresh depends on each binding's scope. newInstance calls the step constructor directly and can
 * build the step without Dagger.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.DisplayDevice;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
import com.tordero.triposmobilesdk.YesNoInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashbackRetrieverFlowStep_Factory implements Factory<CashbackRetrieverFlowStep> {
  /**
   * Each Provider field is kept for the factory's lifetime and queried on every get(); none is
   * read during construction.
   */
  private final Provider<YesNoInputDevice> yesNoInputDeviceProvider;

  private final Provider<ChoiceInputDevice> choiceInputDeviceProvider;

  private final Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider;

  private final Provider<DisplayDevice> displayDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  private final Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider;

  private final Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider;

  public CashbackRetrieverFlowStep_Factory(Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    this.yesNoInputDeviceProvider = yesNoInputDeviceProvider;
    this.choiceInputDeviceProvider = choiceInputDeviceProvider;
    this.keyboardNumericInputDeviceProvider = keyboardNumericInputDeviceProvider;
    this.displayDeviceProvider = displayDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.vtpProcessStatusListenerProvider = vtpProcessStatusListenerProvider;
    this.deviceInteractionListenerHandlerProvider = deviceInteractionListenerHandlerProvider;
  }

  /**
   * The Providers are queried in parameter order: yes/no, choice, keyboard, display, interaction
   * listener, status listener, handler. An exception from any Provider propagates, and no step is
   * built.
   */
  @Override
  public CashbackRetrieverFlowStep get() {
    return newInstance(yesNoInputDeviceProvider.get(), choiceInputDeviceProvider.get(), keyboardNumericInputDeviceProvider.get(), displayDeviceProvider.get(), deviceInteractionListenerProvider.get(), vtpProcessStatusListenerProvider.get(), deviceInteractionListenerHandlerProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor; it only wraps the Providers.
   */
  public static CashbackRetrieverFlowStep_Factory create(
      Provider<YesNoInputDevice> yesNoInputDeviceProvider,
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DisplayDevice> displayDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<VtpProcessStatusListener> vtpProcessStatusListenerProvider,
      Provider<DeviceInteractionListenerHandler> deviceInteractionListenerHandlerProvider) {
    return new CashbackRetrieverFlowStep_Factory(yesNoInputDeviceProvider, choiceInputDeviceProvider, keyboardNumericInputDeviceProvider, displayDeviceProvider, deviceInteractionListenerProvider, vtpProcessStatusListenerProvider, deviceInteractionListenerHandlerProvider);
  }

  /**
   * Arguments reach the step constructor in the same positions. Each parameter has a distinct
   * type, so swapping two of them fails to compile rather than miswiring the step.
   */
  public static CashbackRetrieverFlowStep newInstance(YesNoInputDevice yesNoInputDevice,
      ChoiceInputDevice choiceInputDevice,
      KeyboardNumericInputDevice keyboardNumericInputDevice, DisplayDevice displayDevice,
      DeviceInteractionListener deviceInteractionListener,
      VtpProcessStatusListener vtpProcessStatusListener,
      DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
    return new CashbackRetrieverFlowStep(yesNoInputDevice, choiceInputDevice, keyboardNumericInputDevice, displayDevice, deviceInteractionListener, vtpProcessStatusListener, deviceInteractionListenerHandler);
  }
}
