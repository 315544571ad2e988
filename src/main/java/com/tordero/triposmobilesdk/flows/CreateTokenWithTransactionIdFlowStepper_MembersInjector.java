/*
 * Injects the three flow steps of a CreateTokenWithTransactionIdFlowStepper into an existing
 * instance. injectMembers takes one object from each provider in field order and hands it to the
 * matching public static setter, which assigns the stepper's package-visible field directly. The
 * factory for that stepper calls the same setters after construction, so both paths write the
 * fields the same way.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateTokenWithTransactionIdFlowStepper_MembersInjector implements MembersInjector<CreateTokenWithTransactionIdFlowStepper> {
  // Each provider supplies one of the three fields that initializeFlow later puts into the step
  // list.
  private final Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider;

  // Only stores the providers; nothing is resolved until injectMembers.
  public CreateTokenWithTransactionIdFlowStepper_MembersInjector(
      Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider) {
    this.expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider = expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.createTokenWithTransactionIdResponseBuilderFlowStepProvider = createTokenWithTransactionIdResponseBuilderFlowStepProvider;
  }

  // Returns the injector typed as MembersInjector, the same as calling the constructor.
  public static MembersInjector<CreateTokenWithTransactionIdFlowStepper> create(
      Provider<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenWithTransactionIdResponseBuilderFlowStep> createTokenWithTransactionIdResponseBuilderFlowStepProvider) {
    return new CreateTokenWithTransactionIdFlowStepper_MembersInjector(expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider, expressRequestSenderFlowStepProvider, createTokenWithTransactionIdResponseBuilderFlowStepProvider);
  }

  // Overwrites all three fields on each call, even if they were already set.
  @Override
  public void injectMembers(CreateTokenWithTransactionIdFlowStepper instance) {
    // The order here matches the step list order in initializeFlow. Each provider is independent,
    // so the order only matters if a provider fails partway, leaving the earlier fields set.
    injectExpressCreateTokenWithTransactionIdRequestCreatorFlowStep(instance, expressCreateTokenWithTransactionIdRequestCreatorFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectCreateTokenWithTransactionIdResponseBuilderFlowStep(instance, createTokenWithTransactionIdResponseBuilderFlowStepProvider.get());
  }

  // No null check: a null step passes straight into the field and later into the step list.
  public static void injectExpressCreateTokenWithTransactionIdRequestCreatorFlowStep(
      CreateTokenWithTransactionIdFlowStepper instance,
      ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep expressCreateTokenWithTransactionIdRequestCreatorFlowStep) {
    instance.expressCreateTokenWithTransactionIdRequestCreatorFlowStep = expressCreateTokenWithTransactionIdRequestCreatorFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(CreateTokenWithTransactionIdFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  // Sets the step that initializeFlow adds last to the list.
  public static void injectCreateTokenWithTransactionIdResponseBuilderFlowStep(
      CreateTokenWithTransactionIdFlowStepper instance,
      CreateTokenWithTransactionIdResponseBuilderFlowStep createTokenWithTransactionIdResponseBuilderFlowStep) {
    instance.createTokenWithTransactionIdResponseBuilderFlowStep = createTokenWithTransactionIdResponseBuilderFlowStep;
  }
}
