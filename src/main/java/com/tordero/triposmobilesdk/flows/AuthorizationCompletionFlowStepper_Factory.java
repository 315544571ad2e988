package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthorizationCompletionFlowStepper objects for Dagger. It keeps one Provider for each
 * injected step, and each get call creates a new stepper with the no-argument constructor, then
 * fills both package-private fields through the members injector's static methods.
 */
public final class AuthorizationCompletionFlowStepper_Factory implements Factory<AuthorizationCompletionFlowStepper> {
  private final Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider;

  private final Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider;

  public AuthorizationCompletionFlowStepper_Factory(
      Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider,
      Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider) {
    this.authorizationCompletionParentFlowStepProvider = authorizationCompletionParentFlowStepProvider;
    this.authorizationCompletionResponseBuilderFlowStepProvider = authorizationCompletionResponseBuilderFlowStepProvider;
  }

  @Override
  public AuthorizationCompletionFlowStepper get() {
    // The constructor takes no arguments, so the steps are set only after construction. Each get
    // asks both providers again, so whether steppers share steps depends on how those providers
    // are bound.
    AuthorizationCompletionFlowStepper instance = newInstance();
    AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionParentFlowStep(instance, authorizationCompletionParentFlowStepProvider.get());
    AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionResponseBuilderFlowStep(instance, authorizationCompletionResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * This static entry point only wraps the two providers; nothing is requested from them until get
   * is called.
   */
  public static AuthorizationCompletionFlowStepper_Factory create(
      Provider<AuthorizationCompletionParentFlowStep> authorizationCompletionParentFlowStepProvider,
      Provider<AuthorizationCompletionResponseBuilderFlowStep> authorizationCompletionResponseBuilderFlowStepProvider) {
    return new AuthorizationCompletionFlowStepper_Factory(authorizationCompletionParentFlowStepProvider, authorizationCompletionResponseBuilderFlowStepProvider);
  }

  /**
   * This returns a stepper whose step fields are still null, so a caller using it directly must
   * inject both steps.
   */
  public static AuthorizationCompletionFlowStepper newInstance() {
    return new AuthorizationCompletionFlowStepper();
  }
}
