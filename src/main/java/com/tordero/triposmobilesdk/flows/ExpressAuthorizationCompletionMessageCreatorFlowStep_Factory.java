/*
 * Dagger factory for the completion message step. The step needs nothing injected, so a single
 * factory object is kept in a holder class and each get() returns a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressAuthorizationCompletionMessageCreatorFlowStep_Factory
    implements Factory<ExpressAuthorizationCompletionMessageCreatorFlowStep> {
  @Override
  public ExpressAuthorizationCompletionMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressAuthorizationCompletionMessageCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressAuthorizationCompletionMessageCreatorFlowStep newInstance() {
    return new ExpressAuthorizationCompletionMessageCreatorFlowStep();
  }

  /**
   * The JVM initialises this holder once, when create() first reads INSTANCE, so every create()
   * call returns the same factory.
   */
  private static final class InstanceHolder {
    private static final ExpressAuthorizationCompletionMessageCreatorFlowStep_Factory INSTANCE = new ExpressAuthorizationCompletionMessageCreatorFlowStep_Factory();
  }
}
