/*
 * Sets the reversal parent step field of an EmvGenAC2DeclineSelectorFlowStep from a Dagger
 * provider. It can do this through injectMembers on an existing instance, or through the static
 * inject method that a factory can call directly.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvGenAC2DeclineSelectorFlowStep_MembersInjector implements MembersInjector<EmvGenAC2DeclineSelectorFlowStep> {
  private final Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider;

  public EmvGenAC2DeclineSelectorFlowStep_MembersInjector(Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider) {
    this.emvGenAC2ReversalParentFlowStepProvider = emvGenAC2ReversalParentFlowStepProvider;
  }

  public static MembersInjector<EmvGenAC2DeclineSelectorFlowStep> create(Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider) {
    return new EmvGenAC2DeclineSelectorFlowStep_MembersInjector(emvGenAC2ReversalParentFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvGenAC2DeclineSelectorFlowStep instance) {
    // The provider is called once per injection, so each instance receives whatever object the
    // provider returns at that moment.
    injectEmvGenAC2ReversalParentFlowStep(instance, emvGenAC2ReversalParentFlowStepProvider.get());
  }

  public static void injectEmvGenAC2ReversalParentFlowStep(EmvGenAC2DeclineSelectorFlowStep instance, EmvGenAC2ReversalParentFlowStep emvGenAC2ReversalParentFlowStep) {
    // This writes the field directly, which works only because the field is non-private and in the
    // same package.
    instance.emvGenAC2ReversalParentFlowStep = emvGenAC2ReversalParentFlowStep;
  }
}
