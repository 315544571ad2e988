/*
 * Dagger factory for EmvPostHostProcessingFlowStep. get() resolves the input device and the
 * listener on every call but passes the two stepper providers through unresolved, so the step can
 * build a sale or authorization stepper only when a restart is needed. create builds the factory
 * from providers, and newInstance builds the step from values that are already available.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.EmvInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvPostHostProcessingFlowStep_Factory implements Factory<EmvPostHostProcessingFlowStep> {
  private final Provider<EmvInputDevice> emvInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  /**
   * Kept as providers all the way into the step; nothing here calls get() on them.
   */
  private final Provider<SaleFlowStepper> saleReflowProvider;

  private final Provider<AuthorizationFlowStepper> authorizationReflowProvider;

  public EmvPostHostProcessingFlowStep_Factory(Provider<EmvInputDevice> emvInputDeviceProvider, Provider<DeviceInteractionListener> deviceInteractionListenerProvider, Provider<SaleFlowStepper> saleReflowProvider, Provider<AuthorizationFlowStepper> authorizationReflowProvider) {
    this.emvInputDeviceProvider = emvInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.saleReflowProvider = saleReflowProvider;
    this.authorizationReflowProvider = authorizationReflowProvider;
  }

  @Override
  public EmvPostHostProcessingFlowStep get() {
    // A null device returned by its provider is passed on as is; the step then fails at run time
    // with its "not an EmvInputDevice" error.
    return newInstance(emvInputDeviceProvider.get(), deviceInteractionListenerProvider.get(), saleReflowProvider, authorizationReflowProvider);
  }

  public static EmvPostHostProcessingFlowStep_Factory create(
      Provider<EmvInputDevice> emvInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<SaleFlowStepper> saleReflowProvider,
      Provider<AuthorizationFlowStepper> authorizationReflowProvider) {
    return new EmvPostHostProcessingFlowStep_Factory(emvInputDeviceProvider, deviceInteractionListenerProvider, saleReflowProvider, authorizationReflowProvider);
  }

  public static EmvPostHostProcessingFlowStep newInstance(EmvInputDevice emvInputDevice,
      DeviceInteractionListener deviceInteractionListener,
      Provider<SaleFlowStepper> saleReflow,
      Provider<AuthorizationFlowStepper> authorizationReflow) {
    return new EmvPostHostProcessingFlowStep(emvInputDevice, deviceInteractionListener, saleReflow, authorizationReflow);
  }
}
