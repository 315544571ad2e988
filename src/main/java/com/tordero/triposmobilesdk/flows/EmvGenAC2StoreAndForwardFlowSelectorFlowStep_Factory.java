/*
 * Dagger factory for EmvGenAC2StoreAndForwardFlowSelectorFlowStep. get builds the step with its
 * empty constructor. It then sets the two candidate steps, the decline selector and the
 * store-and-forward step, through the static methods of the matching members injector.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory implements Factory<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> {
  /**
   * Provider for the step that runs when the transaction was not stored.
   */
  private final Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider;

  /**
   * Provider for the step that runs when the transaction was stored.
   */
  private final Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider;

  public EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory(
      Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider) {
    this.emvGenAC2DeclineSelectorFlowStepProvider = emvGenAC2DeclineSelectorFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowStepProvider = emvGenAC2StoreAndForwardFlowStepProvider;
  }

  @Override
  public EmvGenAC2StoreAndForwardFlowSelectorFlowStep get() {
    EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance = newInstance();
    // Both candidates are fetched on every get, even though runStepWork later runs only one of
    // them.
    EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2DeclineSelectorFlowStep(instance, emvGenAC2DeclineSelectorFlowStepProvider.get());
    EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowStep(instance, emvGenAC2StoreAndForwardFlowStepProvider.get());
    return instance;
  }

  public static EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory create(
      Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider) {
    return new EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory(emvGenAC2DeclineSelectorFlowStepProvider, emvGenAC2StoreAndForwardFlowStepProvider);
  }

  /**
   * Returns an uninjected instance. Both candidate fields are null until injected, so runStepWork
   * would throw a NullPointerException on either branch.
   */
  public static EmvGenAC2StoreAndForwardFlowSelectorFlowStep newInstance() {
    return new EmvGenAC2StoreAndForwardFlowSelectorFlowStep();
  }
}
