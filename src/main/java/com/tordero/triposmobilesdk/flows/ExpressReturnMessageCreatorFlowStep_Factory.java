/*
 * Dagger factory for ExpressReturnMessageCreatorFlowStep, which has no dependencies. One shared
 * factory instance serves every caller, and each get() builds a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressReturnMessageCreatorFlowStep_Factory
    implements Factory<ExpressReturnMessageCreatorFlowStep> {
  @Override
  public ExpressReturnMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressReturnMessageCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressReturnMessageCreatorFlowStep newInstance() {
    return new ExpressReturnMessageCreatorFlowStep();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first call to create(), thread-safely and
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ExpressReturnMessageCreatorFlowStep_Factory INSTANCE =
        new ExpressReturnMessageCreatorFlowStep_Factory();
  }
}
