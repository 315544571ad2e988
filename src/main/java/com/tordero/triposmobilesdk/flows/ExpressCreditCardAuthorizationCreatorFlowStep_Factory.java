/*
 * Supplies authorization steps through dagger's Factory interface: create() returns one shared
 * factory, and get() or newInstance() makes a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardAuthorizationCreatorFlowStep_Factory implements Factory<ExpressCreditCardAuthorizationCreatorFlowStep> {
  @Override
  public ExpressCreditCardAuthorizationCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardAuthorizationCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardAuthorizationCreatorFlowStep newInstance() {
    return new ExpressCreditCardAuthorizationCreatorFlowStep();
  }

  /**
   * INSTANCE is built once, on first access, by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ExpressCreditCardAuthorizationCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardAuthorizationCreatorFlowStep_Factory();
  }
}
