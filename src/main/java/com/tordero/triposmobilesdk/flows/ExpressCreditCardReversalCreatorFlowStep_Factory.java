/*
 * Dagger factory that builds ExpressCreditCardReversalCreatorFlowStep objects through the step's
 * no-argument constructor, so get() returns a new step on each call. The factory itself is a
 * lazily created singleton held in a nested class.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardReversalCreatorFlowStep_Factory
    implements Factory<ExpressCreditCardReversalCreatorFlowStep> {
  @Override
  public ExpressCreditCardReversalCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardReversalCreatorFlowStep_Factory create() {
    // Every call returns the same shared factory instance.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardReversalCreatorFlowStep newInstance() {
    return new ExpressCreditCardReversalCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressCreditCardReversalCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardReversalCreatorFlowStep_Factory();
  }
}
