/*
 * Dagger factory for HealthCheckFlowStepper. get() constructs the stepper with its no-argument
 * constructor, then assigns its three step fields through the static setters of
 * HealthCheckFlowStepper_MembersInjector, pulling one value from each provider. create and the
 * constructor only keep the providers, so nothing is fetched until get() runs.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HealthCheckFlowStepper_Factory implements Factory<HealthCheckFlowStepper> {
  private final Provider<ExpressHealthCheckRequestCreatorFlowStep>
      expressHealthCheckRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<HealthCheckResponseBuilderFlowStep>
      healthCheckResponseBuilderFlowStepProvider;

  public HealthCheckFlowStepper_Factory(
      Provider<ExpressHealthCheckRequestCreatorFlowStep> expressHealthCheckRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<HealthCheckResponseBuilderFlowStep> healthCheckResponseBuilderFlowStepProvider) {
    this.expressHealthCheckRequestCreatorFlowStepProvider =
        expressHealthCheckRequestCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.healthCheckResponseBuilderFlowStepProvider = healthCheckResponseBuilderFlowStepProvider;
  }

  @Override
  public HealthCheckFlowStepper get() {
    // The stepper returned by newInstance has null step fields. The next three calls fill them
    // before the instance is returned.
    HealthCheckFlowStepper instance = newInstance();
    // Each get() call queries each of the three providers once, in the same order the stepper
    // later lists its steps.
    HealthCheckFlowStepper_MembersInjector.injectExpressHealthCheckRequestCreatorFlowStep(
        instance, expressHealthCheckRequestCreatorFlowStepProvider.get());
    HealthCheckFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    HealthCheckFlowStepper_MembersInjector.injectHealthCheckResponseBuilderFlowStep(
        instance, healthCheckResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static HealthCheckFlowStepper_Factory create(
      Provider<ExpressHealthCheckRequestCreatorFlowStep> expressHealthCheckRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<HealthCheckResponseBuilderFlowStep> healthCheckResponseBuilderFlowStepProvider) {
    return new HealthCheckFlowStepper_Factory(
        expressHealthCheckRequestCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        healthCheckResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a bare stepper with no steps injected. If initializeFlow were called on it as is, it
   * would put three null entries in the step list.
   */
  public static HealthCheckFlowStepper newInstance() {
    return new HealthCheckFlowStepper();
  }
}
