/*
 * Creates a TransactionSetupFlowStepper and fills its three step fields from providers held by the
 * factory. get builds a bare instance with newInstance and then passes one value from each
 * provider to the static helpers of TransactionSetupFlowStepper_MembersInjector. Each call to get
 * produces a new stepper and asks every provider again. create and newInstance are static
 * shortcuts for building the factory and an uninjected stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionSetupFlowStepper_Factory
    implements Factory<TransactionSetupFlowStepper> {
  /**
   * The three providers are fixed at construction and consulted on every get call, never before.
   */
  private final Provider<ExpressTransactionSetupMessageCreatorFlowStep>
      expressTransactionSetupMessageCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<TransactionSetupResponseBuilderFlowStep>
      transactionSetupResponseBuilderFlowStepProvider;

  public TransactionSetupFlowStepper_Factory(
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

  @Override
  public TransactionSetupFlowStepper get() {
    // The instance starts with null step fields; it is complete only after all three inject calls
    // below have run.
    TransactionSetupFlowStepper instance = newInstance();
    // Each helper assigns the field directly, so a null value from a provider leaves that step
    // null.
    TransactionSetupFlowStepper_MembersInjector.injectExpressTransactionSetupMessageCreatorFlowStep(
        instance, expressTransactionSetupMessageCreatorFlowStepProvider.get());
    TransactionSetupFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    TransactionSetupFlowStepper_MembersInjector.injectTransactionSetupResponseBuilderFlowStep(
        instance, transactionSetupResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same three providers.
   */
  public static TransactionSetupFlowStepper_Factory create(
      Provider<ExpressTransactionSetupMessageCreatorFlowStep>
          expressTransactionSetupMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<TransactionSetupResponseBuilderFlowStep>
          transactionSetupResponseBuilderFlowStepProvider) {
    return new TransactionSetupFlowStepper_Factory(
        expressTransactionSetupMessageCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        transactionSetupResponseBuilderFlowStepProvider);
  }

  /**
   * Returns an uninjected stepper; callers using this directly must inject the three steps
   * themselves before initializeFlow.
   */
  public static TransactionSetupFlowStepper newInstance() {
    return new TransactionSetupFlowStepper();
  }
}
