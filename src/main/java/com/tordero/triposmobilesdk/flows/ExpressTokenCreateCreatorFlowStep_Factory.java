/*
 * Factory for ExpressTokenCreateCreatorFlowStep, which needs no dependencies; get and newInstance
 * both call the no-argument constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressTokenCreateCreatorFlowStep_Factory implements Factory<ExpressTokenCreateCreatorFlowStep> {
  @Override
  public ExpressTokenCreateCreatorFlowStep get() {
    return new ExpressTokenCreateCreatorFlowStep();
  }

  public static ExpressTokenCreateCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressTokenCreateCreatorFlowStep newInstance() {
    return new ExpressTokenCreateCreatorFlowStep();
  }

  /**
   * Holder idiom: the shared factory is built the first time create is called, and JVM class
   * initialization makes sure only one is created even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final ExpressTokenCreateCreatorFlowStep_Factory INSTANCE = new ExpressTokenCreateCreatorFlowStep_Factory();
  }
}
