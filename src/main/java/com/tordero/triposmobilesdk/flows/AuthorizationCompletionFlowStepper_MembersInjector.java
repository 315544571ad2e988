package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two step fields on an existing AuthorizationCompletionFlowStepper. The instance method
 * injectMembers takes one value from each Provider and passes it to the static inject methods,
 * which the factory also calls directly without an injector instance. The direct field writes work
 * because the fields are package-private and this class is in the same package.
 */
public final class AuthorizationCompletionFlowStepper_MembersInjector implements MembersInjector<AuthorizationCompletionFlowStepper> {
  private final Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider;

  private final Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider;

  public AuthorizationCompletionFlowStepper_MembersInjector(
      Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider,
      Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider) {
    this.authorizationCompletionParentFlowStepProvider = authorizationCompletionParentFlowStepProvider;
    this.authorizationCompletionResponseBuilderFlowStepProvider = authorizationCompletionResponseBuilderFlowStepProvider;
  }

  /**
   * Returned as the MembersInjector interface type; the providers are only stored here.
   */
  public static MembersInjector<AuthorizationCompletionFlowStepper> create(
      Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider,
      Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider) {
    return new AuthorizationCompletionFlowStepper_MembersInjector(authorizationCompletionParentFlowStepProvider, authorizationCompletionResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(AuthorizationCompletionFlowStepper instance) {
    // Each call asks each provider for a value again. If the first provider throws, the second
    // field is never set.
    injectAuthorizationCompletionParentFlowStep(instance, authorizationCompletionParentFlowStepProvider.get());
    injectAuthorizationCompletionResponseBuilderFlowStep(instance, authorizationCompletionResponseBuilderFlowStepProvider.get());
  }

  /**
   * Overwrites any value already in the field; a null argument is stored as it is.
   */
  public static void injectAuthorizationCompletionParentFlowStep(
      AuthorizationCompletionFlowStepper instance,
      AuthorizationCompletionParentFlowStep authorizationCompletionParentFlowStep) {
    instance.authorizationCompletionParentFlowStep = authorizationCompletionParentFlowStep;
  }

  /**
   * The same direct write as above, for the response builder field, which initializeFlow adds
   * second to the step list.
   */
  public static void injectAuthorizationCompletionResponseBuilderFlowStep(
      AuthorizationCompletionFlowStepper instance,
      AuthorizationCompletionResponseBuilderFlowStep authorizationCompletionResponseBuilderFlowStep) {
    instance.authorizationCompletionResponseBuilderFlowStep = authorizationCompletionResponseBuilderFlowStep;
  }
}
