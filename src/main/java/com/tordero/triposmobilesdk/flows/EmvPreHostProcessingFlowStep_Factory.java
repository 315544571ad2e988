/*
 * Dagger factory for EmvPreHostProcessingFlowStep with a single dependency. get() resolves the
 * EmvInputDevice from its provider on every call and constructs a new step. create wraps a
 * provider, and newInstance builds a step from a device you supply.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvPreHostProcessingFlowStep_Factory implements Factory<EmvPreHostProcessingFlowStep> {
  private final Provider<EmvInputDevice> emvInputDeviceProvider;

  public EmvPreHostProcessingFlowStep_Factory(Provider<EmvInputDevice> emvInputDeviceProvider) {
    this.emvInputDeviceProvider = emvInputDeviceProvider;
  }

  @Override
  public EmvPreHostProcessingFlowStep get() {
    // A null device is passed through here; the step reports it when it runs, not at construction.
    return newInstance(emvInputDeviceProvider.get());
  }

  public static EmvPreHostProcessingFlowStep_Factory create(Provider<EmvInputDevice> emvInputDeviceProvider) {
    return new EmvPreHostProcessingFlowStep_Factory(emvInputDeviceProvider);
  }

  public static EmvPreHostProcessingFlowStep newInstance(EmvInputDevice emvInputDevice) {
    return new EmvPreHostProcessingFlowStep(emvInputDevice);
  }
}
