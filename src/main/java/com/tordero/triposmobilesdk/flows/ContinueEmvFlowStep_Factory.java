/*
 * Dagger Factory for ContinueEmvFlowStep. get() fetches an EmvInputDevice from its Provider on
 * every call and builds a new step through newInstance. create wraps the Provider, and newInstance
 * constructs the step directly from a device without Dagger.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContinueEmvFlowStep_Factory implements Factory<ContinueEmvFlowStep> {
  private final Provider<EmvInputDevice> emvInputDeviceProvider;

  public ContinueEmvFlowStep_Factory(Provider<EmvInputDevice> emvInputDeviceProvider) {
    this.emvInputDeviceProvider = emvInputDeviceProvider;
  }

  @Override
  public ContinueEmvFlowStep get() {
    return newInstance(emvInputDeviceProvider.get());
  }

  public static ContinueEmvFlowStep_Factory create(Provider<EmvInputDevice> emvInputDeviceProvider) {
    return new ContinueEmvFlowStep_Factory(emvInputDeviceProvider);
  }

  public static ContinueEmvFlowStep newInstance(EmvInputDevice emvInputDevice) {
    return new ContinueEmvFlowStep(emvInputDevice);
  }
}
