/*
 * Dagger members injector that sets the pre-authorization void stepper's two injected fields from
 * providers. injectMembers fetches one instance from each provider. The static inject methods let
 * the factory set each field directly. They write the package-private fields, so this class must
 * stay in the same package as the stepper.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreAuthorizationVoidFlowStepper_MembersInjector
    implements MembersInjector<PreAuthorizationVoidFlowStepper> {
  private final Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider;

  private final Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider;

  public PreAuthorizationVoidFlowStepper_MembersInjector(
      Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    this.voidGatewayFlowProvider = voidGatewayFlowProvider;
    this.voidResponseBuilderFlowStepProvider = voidResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<PreAuthorizationVoidFlowStepper> create(
      Provider<PreAuthorizationVoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    return new PreAuthorizationVoidFlowStepper_MembersInjector(
        voidGatewayFlowProvider, voidResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(PreAuthorizationVoidFlowStepper instance) {
    // The gateway flow is set first, then the response builder. Each provider is called once per
    // injection.
    injectVoidGatewayFlow(instance, voidGatewayFlowProvider.get());
    injectVoidResponseBuilderFlowStep(instance, voidResponseBuilderFlowStepProvider.get());
  }

  public static void injectVoidGatewayFlow(
      PreAuthorizationVoidFlowStepper instance,
      PreAuthorizationVoidGatewayFlow voidGatewayFlow) {
    // Writes the package-private field directly. No check is made for null.
    instance.voidGatewayFlow = voidGatewayFlow;
  }

  public static void injectVoidResponseBuilderFlowStep(
      PreAuthorizationVoidFlowStepper instance,
      VoidResponseBuilderFlowStep voidResponseBuilderFlowStep) {
    instance.voidResponseBuilderFlowStep = voidResponseBuilderFlowStep;
  }
}
