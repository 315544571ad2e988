/*
 * Dagger Factory that builds EbtTypeRetrieverFlowStep from providers of its two dependencies.
 * create stores the providers. get asks each provider for a value on every call and passes both to
 * newInstance, which calls the injected constructor, so each get yields a new step.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbtTypeRetrieverFlowStep_Factory implements Factory<EbtTypeRetrieverFlowStep> {
  private final Provider<ChoiceInputDevice> choiceInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public EbtTypeRetrieverFlowStep_Factory(
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.choiceInputDeviceProvider = choiceInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public EbtTypeRetrieverFlowStep get() {
    return newInstance(
        choiceInputDeviceProvider.get(), deviceInteractionListenerProvider.get());
  }

  public static EbtTypeRetrieverFlowStep_Factory create(
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new EbtTypeRetrieverFlowStep_Factory(
        choiceInputDeviceProvider, deviceInteractionListenerProvider);
  }

  /**
   * Builds a step directly when the dependencies are already at hand; a null ChoiceInputDevice
   * makes the step prompt through the DeviceInteractionListener instead.
   */
  public static EbtTypeRetrieverFlowStep newInstance(
      ChoiceInputDevice choiceInputDevice, DeviceInteractionListener deviceInteractionListener) {
    return new EbtTypeRetrieverFlowStep(choiceInputDevice, deviceInteractionListener);
  }
}
