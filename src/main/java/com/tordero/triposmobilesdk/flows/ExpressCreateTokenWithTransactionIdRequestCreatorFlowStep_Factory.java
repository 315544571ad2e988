/*
 * Supplies token-creation steps through dagger's Factory interface. create() always returns one
 * shared factory, while get() and newInstance() build a new step with the no-argument constructor
 * on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep_Factory implements Factory<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep> {
  @Override
  public ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep newInstance() {
    return new ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep();
  }

  /**
   * The INSTANCE field is built when create() first touches InstanceHolder, and JVM class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    private static final ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep_Factory INSTANCE = new ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep_Factory();
  }
}
