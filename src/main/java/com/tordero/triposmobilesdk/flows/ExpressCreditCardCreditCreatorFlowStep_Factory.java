/*
 * Supplies credit steps through dagger's Factory interface: create() returns one shared factory,
 * and get() or newInstance() makes a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardCreditCreatorFlowStep_Factory implements Factory<ExpressCreditCardCreditCreatorFlowStep> {
  @Override
  public ExpressCreditCardCreditCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardCreditCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardCreditCreatorFlowStep newInstance() {
    return new ExpressCreditCardCreditCreatorFlowStep();
  }

  /**
   * INSTANCE is built once, on first access.
   */
  private static final class InstanceHolder {
    private static final ExpressCreditCardCreditCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardCreditCreatorFlowStep_Factory();
  }
}
