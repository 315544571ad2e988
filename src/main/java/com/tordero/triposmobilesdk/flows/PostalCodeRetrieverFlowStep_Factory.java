/*
 * Dagger factory for PostalCodeRetrieverFlowStep. It takes a KeyboardNumericInputDevice and a
 * DeviceInteractionListener from its providers and passes them to the step's constructor. The step
 * decides at run time which of the two to use.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostalCodeRetrieverFlowStep_Factory implements Factory<PostalCodeRetrieverFlowStep> {
  private final Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public PostalCodeRetrieverFlowStep_Factory(
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.keyboardNumericInputDeviceProvider = keyboardNumericInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public PostalCodeRetrieverFlowStep get() {
    // Each call fetches both dependencies and builds a new step. Its wait flag and entry are not
    // shared with other steps.
    return newInstance(
        keyboardNumericInputDeviceProvider.get(), deviceInteractionListenerProvider.get());
  }

  public static PostalCodeRetrieverFlowStep_Factory create(
      Provider<KeyboardNumericInputDevice> keyboardNumericInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new PostalCodeRetrieverFlowStep_Factory(
        keyboardNumericInputDeviceProvider, deviceInteractionListenerProvider);
  }

  /**
   * Builds a step from dependencies given directly. Either may be null, since the step checks for
   * that itself.
   */
  public static PostalCodeRetrieverFlowStep newInstance(
      KeyboardNumericInputDevice keyboardNumericInputDevice,
      DeviceInteractionListener deviceInteractionListener) {
    return new PostalCodeRetrieverFlowStep(keyboardNumericInputDevice, deviceInteractionListener);
  }
}
