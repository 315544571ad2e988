/*
 * Dagger factory that builds a ManuallyForwardFlowStepper and fills its three step fields. get
 * creates the stepper with the empty constructor. It then asks each provider for a step and passes
 * that step to the matching static method on ManuallyForwardFlowStepper_MembersInjector. Field
 * injection therefore happens inside the factory rather than through an injector object. Each get
 * call produces a new stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManuallyForwardFlowStepper_Factory implements Factory<ManuallyForwardFlowStepper> {
  private final Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider;

  private final Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider;

  private final Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider;

  public ManuallyForwardFlowStepper_Factory(Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider, Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider, Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider) {
    this.checkIfExpressIsAvailableFlowStepFlowStepProvider = checkIfExpressIsAvailableFlowStepFlowStepProvider;
    this.forwardTransactionFlowStepProvider = forwardTransactionFlowStepProvider;
    this.manuallyForwardResponseBuilderFlowStepProvider = manuallyForwardResponseBuilderFlowStepProvider;
  }

  @Override
  public ManuallyForwardFlowStepper get() {
    // Every dependency arrives by field assignment after the stepper is built, so the fields are
    // null until the three lines below have run.
    ManuallyForwardFlowStepper instance = newInstance();
    ManuallyForwardFlowStepper_MembersInjector.injectCheckIfExpressIsAvailableFlowStepFlowStep(instance, checkIfExpressIsAvailableFlowStepFlowStepProvider.get());
    ManuallyForwardFlowStepper_MembersInjector.injectForwardTransactionFlowStep(instance, forwardTransactionFlowStepProvider.get());
    // The order of these assignments does not affect the order of the flow. That order is fixed
    // later, by the list that initializeFlow builds.
    ManuallyForwardFlowStepper_MembersInjector.injectManuallyForwardResponseBuilderFlowStep(instance, manuallyForwardResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static ManuallyForwardFlowStepper_Factory create(Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider, Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider, Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider) {
    return new ManuallyForwardFlowStepper_Factory(checkIfExpressIsAvailableFlowStepFlowStepProvider, forwardTransactionFlowStepProvider, manuallyForwardResponseBuilderFlowStepProvider);
  }

  /**
   * A stepper made here skips injection. Its step fields stay null until they are filled some
   * other way, for example through the members injector.
   */
  public static ManuallyForwardFlowStepper newInstance() {
    return new ManuallyForwardFlowStepper();
  }
}
