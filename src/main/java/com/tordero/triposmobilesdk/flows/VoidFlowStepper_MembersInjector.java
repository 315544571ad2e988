/*
 * Fills VoidFlowStepper's two package-private @Inject fields. It sets both at once from its stored
 * providers through injectMembers, or one at a time through the static inject methods that
 * VoidFlowStepper_Factory also calls.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoidFlowStepper_MembersInjector
    implements MembersInjector<VoidFlowStepper> {
  private final Provider<VoidGatewayFlow> voidGatewayFlowProvider;

  private final Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider;

  public VoidFlowStepper_MembersInjector(
      Provider<VoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    this.voidGatewayFlowProvider = voidGatewayFlowProvider;
    this.voidResponseBuilderFlowStepProvider = voidResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<VoidFlowStepper> create(
      Provider<VoidGatewayFlow> voidGatewayFlowProvider,
      Provider<VoidResponseBuilderFlowStep> voidResponseBuilderFlowStepProvider) {
    return new VoidFlowStepper_MembersInjector(
        voidGatewayFlowProvider, voidResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(VoidFlowStepper instance) {
    // Both fields are set on every call, overwriting any earlier values on the same instance.
    injectVoidGatewayFlow(instance, voidGatewayFlowProvider.get());
    injectVoidResponseBuilderFlowStep(instance, voidResponseBuilderFlowStepProvider.get());
  }

  public static void injectVoidGatewayFlow(
      VoidFlowStepper instance, VoidGatewayFlow voidGatewayFlow) {
    // Direct field assignment works only because this class shares VoidFlowStepper's package, so
    // making the field private would break it.
    instance.voidGatewayFlow = voidGatewayFlow;
  }

  public static void injectVoidResponseBuilderFlowStep(
      VoidFlowStepper instance, VoidResponseBuilderFlowStep voidResponseBuilderFlowStep) {
    // Assigns the argument as given, with no null check.
    instance.voidResponseBuilderFlowStep = voidResponseBuilderFlowStep;
  }
}
