/*
 * Dagger factory for PreAuthorizationVoidFlowStepper. It uses the no-argument constructor, then
 * fills the two injected fields through the members injector's static methods before returning the
 * instance.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreAuthorizationVoidFlowStepper_Factory
    implements Factory<PreAuthorizationVoidFlowStepper> {
  private final Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider;

  private final Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider;

  public PreAuthorizationVoidFlowStepper_Factory(
      Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    this.voidGatewayFlowProvider = voidGatewayFlowProvider;
    this.voidResponseBuilderFlowStepProvider = voidResponseBuilderFlowStepProvider;
  }

  @Override
  public PreAuthorizationVoidFlowStepper get() {
    // The gateway flow and response builder fields are null until the two inject calls below. An
    // instance taken straight from newInstance has no steps to add in initializeFlow.
    PreAuthorizationVoidFlowStepper instance = newInstance();
    PreAuthorizationVoidFlowStepper_MembersInjector.injectVoidGatewayFlow(
        instance, voidGatewayFlowProvider.get());
    PreAuthorizationVoidFlowStepper_MembersInjector.injectVoidResponseBuilderFlowStep(
        instance, voidResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static PreAuthorizationVoidFlowStepper_Factory create(
      Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    return new PreAuthorizationVoidFlowStepper_Factory(
        voidGatewayFlowProvider, voidResponseBuilderFlowStepProvider);
  }

  /**
   * Builds the stepper with no dependencies. Its fields must be injected before initializeFlow
   * runs.
   */
  public static PreAuthorizationVoidFlowStepper newInstance() {
    return new PreAuthorizationVoidFlowStepper();
  }
}
