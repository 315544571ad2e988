/*
 * Dagger factory that returns a new ExpressDebitCardReturnCreatorFlowStep from each get() call
 * through the step's no-argument constructor, and holds itself as a lazily created singleton.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressDebitCardReturnCreatorFlowStep_Factory
    implements Factory<ExpressDebitCardReturnCreatorFlowStep> {
  @Override
  public ExpressDebitCardReturnCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressDebitCardReturnCreatorFlowStep_Factory create() {
    // Each call returns the shared singleton factory.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressDebitCardReturnCreatorFlowStep newInstance() {
    return new ExpressDebitCardReturnCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressDebitCardReturnCreatorFlowStep_Factory INSTANCE = new ExpressDebitCardReturnCreatorFlowStep_Factory();
  }
}
