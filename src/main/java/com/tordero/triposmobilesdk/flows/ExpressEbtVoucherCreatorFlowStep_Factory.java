/*
 * Supplies ExpressEbtVoucherCreatorFlowStep objects for Dagger: create() returns one lazily built
 * shared factory, and get() makes a new step per call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressEbtVoucherCreatorFlowStep_Factory implements Factory<ExpressEbtVoucherCreatorFlowStep> {
  @Override
  public ExpressEbtVoucherCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressEbtVoucherCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressEbtVoucherCreatorFlowStep newInstance() {
    return new ExpressEbtVoucherCreatorFlowStep();
  }

  /**
   * INSTANCE is built on the first call to create().
   */
  private static final class InstanceHolder {
    private static final ExpressEbtVoucherCreatorFlowStep_Factory INSTANCE = new ExpressEbtVoucherCreatorFlowStep_Factory();
  }
}
