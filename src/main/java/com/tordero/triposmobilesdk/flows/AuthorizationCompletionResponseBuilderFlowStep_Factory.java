package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

/**
 * Supplies AuthorizationCompletionResponseBuilderFlowStep objects. The step has no injected
 * fields, so get just calls the no-argument constructor and returns a new step on every call.
 */
public final class AuthorizationCompletionResponseBuilderFlowStep_Factory implements Factory<AuthorizationCompletionResponseBuilderFlowStep> {
  @Override
  public AuthorizationCompletionResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static AuthorizationCompletionResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthorizationCompletionResponseBuilderFlowStep newInstance() {
    return new AuthorizationCompletionResponseBuilderFlowStep();
  }

  /**
   * The holder class creates the single shared factory on the first use of create.
   */
  private static final class InstanceHolder {
    private static final AuthorizationCompletionResponseBuilderFlowStep_Factory INSTANCE = new AuthorizationCompletionResponseBuilderFlowStep_Factory();
  }
}
