/*
 * Fills the three step fields of a HealthCheckFlowStepper from Dagger providers. injectMembers
 * pulls one object from each provider, and the static helpers write each object into the stepper's
 * field. The providers are kept for the injector's lifetime and are asked again on every
 * injectMembers call. Whether each call gets a new step or a shared one therefore depends on how
 * each provider is bound. The static helpers can also be called directly by code that builds the
 * stepper itself.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HealthCheckFlowStepper_MembersInjector implements MembersInjector<HealthCheckFlowStepper> {
  /**
   * Supplies the request-creator step; it is read once per injectMembers call.
   */
  private final Provider<ExpressHealthCheckRequestCreatorFlowStep> expressHealthCheckRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<HealthCheckResponseBuilderFlowStep> healthCheckResponseBuilderFlowStepProvider;

  public HealthCheckFlowStepper_MembersInjector(
      Provider<ExpressHealthCheckRequestCreatorFlowStep>
          expressHealthCheckRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<HealthCheckResponseBuilderFlowStep> healthCheckResponseBuilderFlowStepProvider) {
    this.expressHealthCheckRequestCreatorFlowStepProvider =
        expressHealthCheckRequestCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.healthCheckResponseBuilderFlowStepProvider = healthCheckResponseBuilderFlowStepProvider;
  }

  /**
   * Same result as the constructor; it only stores the three providers and calls none of them, so
   * no step is built until injection happens.
   */
  public static MembersInjector<HealthCheckFlowStepper> create(
      Provider<ExpressHealthCheckRequestCreatorFlowStep>
          expressHealthCheckRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<HealthCheckResponseBuilderFlowStep> healthCheckResponseBuilderFlowStepProvider) {
    return new HealthCheckFlowStepper_MembersInjector(
        expressHealthCheckRequestCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        healthCheckResponseBuilderFlowStepProvider);
  }

  /**
   * Each provider's get runs just before its assignment, in request-creator, sender, builder
   * order; if one get throws, the fields already set stay set and the later ones are left
   * untouched.
   */
  @Override
  public void injectMembers(HealthCheckFlowStepper instance) {
    injectExpressHealthCheckRequestCreatorFlowStep(instance, expressHealthCheckRequestCreatorFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectHealthCheckResponseBuilderFlowStep(instance, healthCheckResponseBuilderFlowStepProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the stepper with a
   * null request-creator step.
   */
  public static void injectExpressHealthCheckRequestCreatorFlowStep(HealthCheckFlowStepper instance,
      ExpressHealthCheckRequestCreatorFlowStep expressHealthCheckRequestCreatorFlowStep) {
    instance.expressHealthCheckRequestCreatorFlowStep = expressHealthCheckRequestCreatorFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(HealthCheckFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  public static void injectHealthCheckResponseBuilderFlowStep(HealthCheckFlowStepper instance,
      HealthCheckResponseBuilderFlowStep healthCheckResponseBuilderFlowStep) {
    instance.healthCheckResponseBuilderFlowStep = healthCheckResponseBuilderFlowStep;
  }
}
