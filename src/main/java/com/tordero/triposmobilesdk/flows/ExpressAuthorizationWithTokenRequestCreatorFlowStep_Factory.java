/*
 * Dagger factory for the token authorization request step. Because the step needs nothing
 * injected, one shared factory object sits in a holder class, and each get() builds a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressAuthorizationWithTokenRequestCreatorFlowStep_Factory
    implements Factory<ExpressAuthorizationWithTokenRequestCreatorFlowStep> {
  @Override
  public ExpressAuthorizationWithTokenRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressAuthorizationWithTokenRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressAuthorizationWithTokenRequestCreatorFlowStep newInstance() {
    return new ExpressAuthorizationWithTokenRequestCreatorFlowStep();
  }

  /**
   * The JVM initialises this holder once, when create() first reads INSTANCE, so every create()
   * call returns the same factory.
   */
  private static final class InstanceHolder {
    private static final ExpressAuthorizationWithTokenRequestCreatorFlowStep_Factory INSTANCE = new ExpressAuthorizationWithTokenRequestCreatorFlowStep_Factory();
  }
}
