/*
 * Supplies force steps through dagger's Factory interface: create() returns one shared factory,
 * and get() or newInstance() builds a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardForceCreatorFlowStep_Factory implements Factory<ExpressCreditCardForceCreatorFlowStep> {
  @Override
  public ExpressCreditCardForceCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardForceCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardForceCreatorFlowStep newInstance() {
    return new ExpressCreditCardForceCreatorFlowStep();
  }

  /**
   * INSTANCE is created once, when InstanceHolder is first accessed.
   */
  private static final class InstanceHolder {
    private static final ExpressCreditCardForceCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardForceCreatorFlowStep_Factory();
  }
}
