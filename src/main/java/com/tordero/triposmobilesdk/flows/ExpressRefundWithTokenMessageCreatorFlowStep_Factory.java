package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

/**
 * Supplies ExpressRefundWithTokenMessageCreatorFlowStep, which has no dependencies. One shared
 * factory instance serves every caller, and each get call builds a new step.
 */
public final class ExpressRefundWithTokenMessageCreatorFlowStep_Factory implements Factory<ExpressRefundWithTokenMessageCreatorFlowStep> {
  @Override
  public ExpressRefundWithTokenMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressRefundWithTokenMessageCreatorFlowStep_Factory create() {
    // The holder class creates the single instance on first use, and JVM class initialization
    // makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressRefundWithTokenMessageCreatorFlowStep newInstance() {
    return new ExpressRefundWithTokenMessageCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressRefundWithTokenMessageCreatorFlowStep_Factory INSTANCE = new ExpressRefundWithTokenMessageCreatorFlowStep_Factory();
  }
}
