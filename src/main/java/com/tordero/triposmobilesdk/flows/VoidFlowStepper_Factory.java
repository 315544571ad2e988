/*
 * Builds VoidFlowStepper instances for Dagger. Each get() calls the no-argument constructor, then
 * fills the two injected fields from their providers through VoidFlowStepper_MembersInjector.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoidFlowStepper_Factory implements Factory<VoidFlowStepper> {
  private final Provider<VoidGatewayFlow> voidGatewayFlowProvider;

  private final Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider;

  public VoidFlowStepper_Factory(
      Provider<VoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    this.voidGatewayFlowProvider = voidGatewayFlowProvider;
    this.voidResponseBuilderFlowStepProvider = voidResponseBuilderFlowStepProvider;
  }

  @Override
  public VoidFlowStepper get() {
    VoidFlowStepper instance = newInstance();
    // Each get() asks both providers again, so whether steps are shared between steppers depends
    // on the providers' scope, not on this factory.
    VoidFlowStepper_MembersInjector.injectVoidGatewayFlow(instance, voidGatewayFlowProvider.get());
    VoidFlowStepper_MembersInjector.injectVoidResponseBuilderFlowStep(
        instance, voidResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static VoidFlowStepper_Factory create(
      Provider<VoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    return new VoidFlowStepper_Factory(
        voidGatewayFlowProvider, voidResponseBuilderFlowStepProvider);
  }

  /**
   * Creates a stepper whose two step fields are still null. They must be injected before
   * initializeFlow, which adds them to the step list.
   */
  public static VoidFlowStepper newInstance() {
    return new VoidFlowStepper();
  }
}
