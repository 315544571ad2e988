/*
 * Dagger members injector that sets the three flow-step fields of an existing
 * ManuallyForwardFlowStepper. It keeps one provider per field, and injectMembers asks each
 * provider in turn for a value and writes it with the matching static method.
 * ManuallyForwardFlowStepper_Factory also calls these static methods directly, so a change to a
 * field's name or type must match in both classes.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManuallyForwardFlowStepper_MembersInjector implements MembersInjector<ManuallyForwardFlowStepper> {
  private final javax.inject.Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider;

  private final javax.inject.Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider;

  private final javax.inject.Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider;

  public ManuallyForwardFlowStepper_MembersInjector(javax.inject.Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider, javax.inject.Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider, javax.inject.Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider) {
    this.checkIfExpressIsAvailableFlowStepFlowStepProvider = checkIfExpressIsAvailableFlowStepFlowStepProvider;
    this.forwardTransactionFlowStepProvider = forwardTransactionFlowStepProvider;
    this.manuallyForwardResponseBuilderFlowStepProvider = manuallyForwardResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<ManuallyForwardFlowStepper> create(javax.inject.Provider<CheckIfExpressIsAvailableFlowStep> checkIfExpressIsAvailableFlowStepFlowStepProvider, javax.inject.Provider<ForwardTransactionFlowStep> forwardTransactionFlowStepProvider, javax.inject.Provider<ManuallyResponseBuilderFlowStep> manuallyForwardResponseBuilderFlowStepProvider) {
    return new ManuallyForwardFlowStepper_MembersInjector(checkIfExpressIsAvailableFlowStepFlowStepProvider, forwardTransactionFlowStepProvider, manuallyForwardResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(ManuallyForwardFlowStepper instance) {
    // Each provider is asked once per call. Calling injectMembers again can therefore replace the
    // steps with different instances, depending on how the providers are scoped.
    injectCheckIfExpressIsAvailableFlowStepFlowStep(instance, checkIfExpressIsAvailableFlowStepFlowStepProvider.get());
    injectForwardTransactionFlowStep(instance, forwardTransactionFlowStepProvider.get());
    injectManuallyForwardResponseBuilderFlowStep(instance, manuallyForwardResponseBuilderFlowStepProvider.get());
  }

  public static void injectCheckIfExpressIsAvailableFlowStepFlowStep(
      ManuallyForwardFlowStepper instance,
      CheckIfExpressIsAvailableFlowStep checkIfExpressIsAvailableFlowStepFlowStep) {
    // This assigns a package-private field directly, which works only because this class is in the
    // same package as the stepper.
    instance.checkIfExpressIsAvailableFlowStepFlowStep = checkIfExpressIsAvailableFlowStepFlowStep;
  }

  public static void injectForwardTransactionFlowStep(ManuallyForwardFlowStepper instance,
      ForwardTransactionFlowStep forwardTransactionFlowStep) {
    instance.forwardTransactionFlowStep = forwardTransactionFlowStep;
  }

  public static void injectManuallyForwardResponseBuilderFlowStep(
      ManuallyForwardFlowStepper instance,
      ManuallyResponseBuilderFlowStep manuallyForwardResponseBuilderFlowStep) {
    // The field is named for a forward response builder but holds a
    // ManuallyResponseBuilderFlowStep, so this parameter type must match the field's declared
    // type.
    instance.manuallyForwardResponseBuilderFlowStep = manuallyForwardResponseBuilderFlowStep;
  }
}
