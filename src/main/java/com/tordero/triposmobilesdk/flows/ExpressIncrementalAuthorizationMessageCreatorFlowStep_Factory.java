/*
 * Dagger Factory for ExpressIncrementalAuthorizationMessageCreatorFlowStep: get() returns a new
 * step on each call, and create() returns one shared factory.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressIncrementalAuthorizationMessageCreatorFlowStep_Factory implements Factory<ExpressIncrementalAuthorizationMessageCreatorFlowStep> {
  @Override
  public ExpressIncrementalAuthorizationMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressIncrementalAuthorizationMessageCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * newInstance() can reach the step's package-private constructor because this factory is in the
   * same package.
   */
  public static ExpressIncrementalAuthorizationMessageCreatorFlowStep newInstance() {
    return new ExpressIncrementalAuthorizationMessageCreatorFlowStep();
  }

  /**
   * Holder class creates INSTANCE once, on the first create() call, through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final ExpressIncrementalAuthorizationMessageCreatorFlowStep_Factory INSTANCE = new ExpressIncrementalAuthorizationMessageCreatorFlowStep_Factory();
  }
}
