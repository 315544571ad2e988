/*
 * Supplies adjustment steps through dagger's Factory interface: create() returns one shared
 * factory, and get() or newInstance() builds a new step each time.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardAdjustmentRequestCreatorFlowStep_Factory implements Factory<ExpressCreditCardAdjustmentRequestCreatorFlowStep> {
  @Override
  public ExpressCreditCardAdjustmentRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardAdjustmentRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardAdjustmentRequestCreatorFlowStep newInstance() {
    return new ExpressCreditCardAdjustmentRequestCreatorFlowStep();
  }

  /**
   * INSTANCE is created on first access from create(), once, by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ExpressCreditCardAdjustmentRequestCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardAdjustmentRequestCreatorFlowStep_Factory();
  }
}
