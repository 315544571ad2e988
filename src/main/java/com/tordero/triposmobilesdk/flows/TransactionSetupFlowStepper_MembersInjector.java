/*
 * Fills the three flow-step fields of an existing TransactionSetupFlowStepper. injectMembers takes
 * one value from each provider and assigns it through public static helpers.
 * TransactionSetupFlowStepper_Factory calls those same helpers directly after building an
 * instance, so both paths set the fields in the same way. The fields are package-visible, which is
 * why this class sits in the same package as the stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionSetupFlowStepper_MembersInjector
    implements MembersInjector<TransactionSetupFlowStepper> {
  /**
   * Providers are kept for the injector's lifetime and queried once per injectMembers call.
   */
  private final Provider<ExpressTransactionSetupMessageCreatorFlowStep>
      expressTransactionSetupMessageCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<TransactionSetupResponseBuilderFlowStep>
      transactionSetupResponseBuilderFlowStepProvider;

  public TransactionSetupFlowStepper_MembersInjector(
      Provider<ExpressTransactionSetupMessageCreatorFlowStep>
          expressTransactionSetupMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<TransactionSetupResponseBuilderFlowStep>
          transactionSetupResponseBuilderFlowStepProvider) {
    this.expressTransactionSetupMessageCreatorFlowStepProvider =
        expressTransactionSetupMessageCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.transactionSetupResponseBuilderFlowStepProvider =
        transactionSetupResponseBuilderFlowStepProvider;
  }

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<TransactionSetupFlowStepper> create(
      Provider<ExpressTransactionSetupMessageCreatorFlowStep>
          expressTransactionSetupMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<TransactionSetupResponseBuilderFlowStep>
          transactionSetupResponseBuilderFlowStepProvider) {
    return new TransactionSetupFlowStepper_MembersInjector(
        expressTransactionSetupMessageCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        transactionSetupResponseBuilderFlowStepProvider);
  }

  /**
   * The three assignments do not depend on each other; each one overwrites any value already in
   * the target field.
   */
  @Override
  public void injectMembers(TransactionSetupFlowStepper instance) {
    injectExpressTransactionSetupMessageCreatorFlowStep(
        instance, expressTransactionSetupMessageCreatorFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectTransactionSetupResponseBuilderFlowStep(
        instance, transactionSetupResponseBuilderFlowStepProvider.get());
  }

  /**
   * The parameter is typed Object and cast on assignment, so passing anything other than an
   * ExpressTransactionSetupMessageCreatorFlowStep throws ClassCastException.
   */
  public static void injectExpressTransactionSetupMessageCreatorFlowStep(
      TransactionSetupFlowStepper instance,
      Object expressTransactionSetupMessageCreatorFlowStep) {
    instance.expressTransactionSetupMessageCreatorFlowStep =
        (ExpressTransactionSetupMessageCreatorFlowStep)
            expressTransactionSetupMessageCreatorFlowStep;
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the stepper's sender step null.
   */
  public static void injectExpressRequestSenderFlowStep(
      TransactionSetupFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the stepper's response builder
   * step null.
   */
  public static void injectTransactionSetupResponseBuilderFlowStep(
      TransactionSetupFlowStepper instance,
      TransactionSetupResponseBuilderFlowStep transactionSetupResponseBuilderFlowStep) {
    instance.transactionSetupResponseBuilderFlowStep = transactionSetupResponseBuilderFlowStep;
  }
}
