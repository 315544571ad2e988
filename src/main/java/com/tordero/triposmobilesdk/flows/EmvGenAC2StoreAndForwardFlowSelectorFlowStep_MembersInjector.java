/*
 * Fills the two candidate-step fields of an EmvGenAC2StoreAndForwardFlowSelectorFlowStep.
 * injectMembers pulls one value from each provider and hands it to a static setter. The selector's
 * factory uses those same setters, so both ways of building the selector leave it in the same
 * state.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector implements MembersInjector<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> {
  /**
   * Supplies the decline-path step and is called once per injection.
   */
  private final Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider;

  /**
   * Only stores the providers; resolution waits until injectMembers runs.
   */
  public EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector(
      Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider) {
    this.emvGenAC2DeclineSelectorFlowStepProvider = emvGenAC2DeclineSelectorFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowStepProvider = emvGenAC2StoreAndForwardFlowStepProvider;
  }

  public static MembersInjector<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> create(
      Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider) {
    return new EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector(emvGenAC2DeclineSelectorFlowStepProvider, emvGenAC2StoreAndForwardFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance) {
    // The decline selector is set first, so if its provider throws, the store-and-forward field
    // stays unset.
    injectEmvGenAC2DeclineSelectorFlowStep(instance, emvGenAC2DeclineSelectorFlowStepProvider.get());
    injectEmvGenAC2StoreAndForwardFlowStep(instance, emvGenAC2StoreAndForwardFlowStepProvider.get());
  }

  /**
   * Assigns the package-visible field directly and replaces any value already there.
   */
  public static void injectEmvGenAC2DeclineSelectorFlowStep(
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance,
      EmvGenAC2DeclineSelectorFlowStep emvGenAC2DeclineSelectorFlowStep) {
    instance.emvGenAC2DeclineSelectorFlowStep = emvGenAC2DeclineSelectorFlowStep;
  }

  /**
   * Sets the step the selector runs when the data provider reports a stored transaction.
   */
  public static void injectEmvGenAC2StoreAndForwardFlowStep(
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance,
      EmvGenAC2StoreAndForwardFlowStep emvGenAC2StoreAndForwardFlowStep) {
    instance.emvGenAC2StoreAndForwardFlowStep = emvGenAC2StoreAndForwardFlowStep;
  }
}
