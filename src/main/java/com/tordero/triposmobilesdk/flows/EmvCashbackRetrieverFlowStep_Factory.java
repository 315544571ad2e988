/*
 * Creates EmvCashbackRetrieverFlowStep by passing the EMV input device to its constructor. It then
 * sets the cashback retriever field through EmvCashbackRetrieverFlowStep_MembersInjector. The
 * constructor and create only store the two providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvInputDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvCashbackRetrieverFlowStep_Factory implements Factory<EmvCashbackRetrieverFlowStep> {
  private final Provider<EmvInputDevice> emvInputDeviceProvider;

  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  public EmvCashbackRetrieverFlowStep_Factory(Provider<EmvInputDevice> emvInputDeviceProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    this.emvInputDeviceProvider = emvInputDeviceProvider;
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
  }

  @Override
  public EmvCashbackRetrieverFlowStep get() {
    // The device comes first because it is a constructor argument. The delegate field is set
    // afterwards, so the instance is complete only when get returns.
    EmvCashbackRetrieverFlowStep instance = newInstance(emvInputDeviceProvider.get());
    EmvCashbackRetrieverFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance,
        cashbackRetrieverFlowStepProvider.get());
    return instance;
  }

  public static EmvCashbackRetrieverFlowStep_Factory create(
      Provider<EmvInputDevice> emvInputDeviceProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    return new EmvCashbackRetrieverFlowStep_Factory(emvInputDeviceProvider, cashbackRetrieverFlowStepProvider);
  }

  /**
   * Yields a step without its cashback delegate. It must be member-injected before any run where
   * the card allows cashback.
   */
  public static EmvCashbackRetrieverFlowStep newInstance(EmvInputDevice emvInputDevice) {
    return new EmvCashbackRetrieverFlowStep(emvInputDevice);
  }
}
