/*
 * Supplies ExpressEbtCardRefundCreatorFlowStep objects for Dagger: create() returns one lazily
 * built shared factory, and get() builds a new step on each call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressEbtCardRefundCreatorFlowStep_Factory implements Factory<ExpressEbtCardRefundCreatorFlowStep> {
  @Override
  public ExpressEbtCardRefundCreatorFlowStep get() {
    // Nothing needs injecting, so get() never caches; two calls give two separate steps.
    return newInstance();
  }

  public static ExpressEbtCardRefundCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressEbtCardRefundCreatorFlowStep newInstance() {
    return new ExpressEbtCardRefundCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressEbtCardRefundCreatorFlowStep_Factory INSTANCE = new ExpressEbtCardRefundCreatorFlowStep_Factory();
  }
}
