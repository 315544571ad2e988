/*
 * Builds a fully wired CreateTokenWithTransactionIdFlowStepper. get() makes an empty stepper
 * through newInstance, then uses the static setters of
 * CreateTokenWithTransactionIdFlowStepper_MembersInjector to fill its three step fields from the
 * providers. The stepper is returned only after all three fields are set, so it is ready for
 * initializeFlow.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTokenWithTransactionIdFlowStepper_Factory implements Factory<CreateTokenWithTransactionIdFlowStepper> {
  /**
   * Providers are held, not called, until get(); each get() asks all three again.
   */
  private final Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider;

  public CreateTokenWithTransactionIdFlowStepper_Factory(
      Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider) {
    this.expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider = expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.createTokenWithTransactionIdResponseBuilderFlowStepProvider = createTokenWithTransactionIdResponseBuilderFlowStepProvider;
  }

  /**
   * If a provider throws, the half-filled stepper is dropped along with the exception and never
   * returned.
   */
  @Override
  public CreateTokenWithTransactionIdFlowStepper get() {
    CreateTokenWithTransactionIdFlowStepper instance = newInstance();
    // Fields are set through the injector's static methods because the stepper has no setters.
    // This keeps the write logic in one class, shared with injectMembers.
    CreateTokenWithTransactionIdFlowStepper_MembersInjector.injectExpressCreateTokenWithTransactionIdRequestCreatorFlowStep(instance, expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider.get());
    CreateTokenWithTransactionIdFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    CreateTokenWithTransactionIdFlowStepper_MembersInjector.injectCreateTokenWithTransactionIdResponseBuilderFlowStep(instance, createTokenWithTransactionIdResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor; it does no work beyond storing the providers.
   */
  public static CreateTokenWithTransactionIdFlowStepper_Factory create(
      Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider) {
    return new CreateTokenWithTransactionIdFlowStepper_Factory(expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider, expressRequestSenderFlowStepProvider, createTokenWithTransactionIdResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper whose step fields are all null. Callers other than get() must inject them
   * before initializeFlow.
   */
  public static CreateTokenWithTransactionIdFlowStepper newInstance() {
    return new CreateTokenWithTransactionIdFlowStepper();
  }
}
