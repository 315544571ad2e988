/*
 * Supplies ExpressEbtBalanceInquiryCreatorFlowStep objects for Dagger: create() returns one shared
 * factory, and get() builds a new step on each call through newInstance(), since the step has no
 * dependencies.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressEbtBalanceInquiryCreatorFlowStep_Factory implements Factory<ExpressEbtBalanceInquiryCreatorFlowStep> {
  @Override
  public ExpressEbtBalanceInquiryCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressEbtBalanceInquiryCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressEbtBalanceInquiryCreatorFlowStep newInstance() {
    return new ExpressEbtBalanceInquiryCreatorFlowStep();
  }

  /**
   * The holder class is loaded, and INSTANCE built, only when create() first reads it, so the
   * factory is made lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ExpressEbtBalanceInquiryCreatorFlowStep_Factory INSTANCE = new ExpressEbtBalanceInquiryCreatorFlowStep_Factory();
  }
}
