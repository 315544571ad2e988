/*
 * Supplies PaymentTypeRetrieverFlowStep instances through Dagger's Factory interface from four
 * Providers. get() asks each provider once, in constructor argument order, and passes the results
 * to newInstance, which calls the constructor, so every get() returns a new step. create builds a
 * factory from the same four providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.express.Connection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentTypeRetrieverFlowStep_Factory
        implements Factory<PaymentTypeRetrieverFlowStep> {
  /**
   * Providers are held for the factory's lifetime; their values are fetched on each get(), not
   * when the factory is built.
   */
  private final Provider<ChoiceInputDevice> choiceInputDeviceProvider;

  private final Provider<PinInputDevice> pinInputDeviceProvider;

  private final Provider<Connection> expressConnectionProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public PaymentTypeRetrieverFlowStep_Factory(
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<PinInputDevice> pinInputDeviceProvider,
      Provider<Connection> expressConnectionProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.choiceInputDeviceProvider = choiceInputDeviceProvider;
    this.pinInputDeviceProvider = pinInputDeviceProvider;
    this.expressConnectionProvider = expressConnectionProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public PaymentTypeRetrieverFlowStep get() {
    // Whatever the providers return is passed through unchanged. In the step, a null
    // ChoiceInputDevice sends the prompt through the listener path, and a null PinInputDevice
    // removes Debit and EBT from the options.
    return newInstance(
        choiceInputDeviceProvider.get(),
        pinInputDeviceProvider.get(),
        expressConnectionProvider.get(),
        deviceInteractionListenerProvider.get());
  }

  public static PaymentTypeRetrieverFlowStep_Factory create(
      Provider<ChoiceInputDevice> choiceInputDeviceProvider,
      Provider<PinInputDevice> pinInputDeviceProvider,
      Provider<Connection> expressConnectionProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new PaymentTypeRetrieverFlowStep_Factory(
        choiceInputDeviceProvider,
        pinInputDeviceProvider,
        expressConnectionProvider,
        deviceInteractionListenerProvider);
  }

  /**
   * Calls the constructor directly with ready-made dependencies, without any provider.
   */
  public static PaymentTypeRetrieverFlowStep newInstance(
      ChoiceInputDevice choiceInputDevice,
      PinInputDevice pinInputDevice,
      Connection expressConnection,
      DeviceInteractionListener deviceInteractionListener) {
    return new PaymentTypeRetrieverFlowStep(
        choiceInputDevice, pinInputDevice, expressConnection, deviceInteractionListener);
  }
}
