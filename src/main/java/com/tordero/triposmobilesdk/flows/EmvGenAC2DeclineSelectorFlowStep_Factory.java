/*
 * Dagger factory that creates EmvGenAC2DeclineSelectorFlowStep with its no-argument constructor.
 * It then sets the reversal parent step through the members injector's static setter.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvGenAC2DeclineSelectorFlowStep_Factory
    implements Factory<EmvGenAC2DeclineSelectorFlowStep> {
  private final Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider;

  public EmvGenAC2DeclineSelectorFlowStep_Factory(
      Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider) {
    this.emvGenAC2ReversalParentFlowStepProvider = emvGenAC2ReversalParentFlowStepProvider;
  }

  /**
   * Asks the provider for a reversal step on every call and assigns it before returning the
   * instance.
   */
  @Override
  public EmvGenAC2DeclineSelectorFlowStep get() {
    EmvGenAC2DeclineSelectorFlowStep instance = newInstance();
    EmvGenAC2DeclineSelectorFlowStep_MembersInjector.injectEmvGenAC2ReversalParentFlowStep(instance,
        emvGenAC2ReversalParentFlowStepProvider.get());
    return instance;
  }

  public static EmvGenAC2DeclineSelectorFlowStep_Factory create(
      Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider) {
    return new EmvGenAC2DeclineSelectorFlowStep_Factory(emvGenAC2ReversalParentFlowStepProvider);
  }

  /**
   * Returns a selector whose reversal step is null. runStepWork on it would throw
   * NullPointerException in the declined-after-host-approval branch only.
   */
  public static EmvGenAC2DeclineSelectorFlowStep newInstance() {
    return new EmvGenAC2DeclineSelectorFlowStep();
  }
}
