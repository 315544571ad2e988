/*
 * Dagger factory that creates a new ExpressDebitCardReversalCreatorFlowStep through its
 * no-argument constructor on each get() call. The factory itself is a lazily created singleton
 * held in a nested class.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressDebitCardReversalCreatorFlowStep_Factory
    implements Factory<ExpressDebitCardReversalCreatorFlowStep> {
  @Override
  public ExpressDebitCardReversalCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressDebitCardReversalCreatorFlowStep_Factory create() {
    // Every call returns the same shared factory.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressDebitCardReversalCreatorFlowStep newInstance() {
    return new ExpressDebitCardReversalCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressDebitCardReversalCreatorFlowStep_Factory INSTANCE = new ExpressDebitCardReversalCreatorFlowStep_Factory();
  }
}
