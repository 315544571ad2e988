/*
 * Dagger factory that builds EmvQuickChipProcessingFlowStep. get() asks the three device providers
 * for constructor arguments, then fills the cashback step field through the members injector, so
 * an instance from get() is complete. The static newInstance only calls the constructor and leaves
 * the cashback step field null, while create simply wraps the four providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.EmvInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvQuickChipProcessingFlowStep_Factory implements Factory<EmvQuickChipProcessingFlowStep> {
  private final Provider<CardInputDevice> cardInputDeviceProvider;

  private final Provider<EmvInputDevice> emvInputDeviceProvider;

  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  /**
   * Used only by get(), after construction, because the cashback step is field-injected rather
   * than a constructor argument.
   */
  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  public EmvQuickChipProcessingFlowStep_Factory(Provider<CardInputDevice> cardInputDeviceProvider,
      Provider<EmvInputDevice> emvInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    this.cardInputDeviceProvider = cardInputDeviceProvider;
    this.emvInputDeviceProvider = emvInputDeviceProvider;
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
  }

  @Override
  public EmvQuickChipProcessingFlowStep get() {
    // Each call asks every provider again; whether the same objects come back depends on how the
    // providers are scoped.
    EmvQuickChipProcessingFlowStep instance = newInstance(cardInputDeviceProvider.get(), emvInputDeviceProvider.get(), deviceInteractionListenerProvider.get());
    EmvQuickChipProcessingFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
    return instance;
  }

  public static EmvQuickChipProcessingFlowStep_Factory create(
      Provider<CardInputDevice> cardInputDeviceProvider,
      Provider<EmvInputDevice> emvInputDeviceProvider,
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    return new EmvQuickChipProcessingFlowStep_Factory(cardInputDeviceProvider, emvInputDeviceProvider, deviceInteractionListenerProvider, cashbackRetrieverFlowStepProvider);
  }

  /**
   * Callers using this directly must set cashbackRetrieverFlowStep themselves before running the
   * step.
   */
  public static EmvQuickChipProcessingFlowStep newInstance(CardInputDevice cardInputDevice,
      EmvInputDevice emvInputDevice, DeviceInteractionListener deviceInteractionListener) {
    return new EmvQuickChipProcessingFlowStep(cardInputDevice, emvInputDevice, deviceInteractionListener);
  }
}
