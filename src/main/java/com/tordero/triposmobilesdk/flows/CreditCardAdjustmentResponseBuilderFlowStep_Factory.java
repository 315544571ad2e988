/*
 * Dagger-style factory for a step with no dependencies: each get() builds a new step, and create()
 * returns one shared factory.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class CreditCardAdjustmentResponseBuilderFlowStep_Factory implements Factory<CreditCardAdjustmentResponseBuilderFlowStep> {
  @Override
  public CreditCardAdjustmentResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static CreditCardAdjustmentResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreditCardAdjustmentResponseBuilderFlowStep newInstance() {
    return new CreditCardAdjustmentResponseBuilderFlowStep();
  }

  /**
   * Holder idiom: INSTANCE is created when the holder class is first used, which is the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final CreditCardAdjustmentResponseBuilderFlowStep_Factory INSTANCE = new CreditCardAdjustmentResponseBuilderFlowStep_Factory();
  }
}
